package com.bralera.intl.yyn.ui.view.calendar;

/**
 * Day helpers for screens that open the calendar: the default check-in day and days from
 * millisecond times.
 */
public class CalendarUtils {

    /**
     * Today as the calendar counts it; before 06:00 this is still the previous day.
     */
    public static CalendarMonthAdapter.CalendarDay getCheckInDay() {
        return CalendarUtil.getCurrentDay();
    }

    /**
     * The day of a time in milliseconds; an unset time (0 or less) gives today.
     */
    public static CalendarMonthAdapter.CalendarDay getCalendarTime(long millis) {
        if (millis <= 0) {
            return CalendarUtil.getToday();
        }
        return CalendarUtil.getDayFromMillis(millis);
    }

    /**
     * Unlike getCalendarTime, this passes 0 and negative times on as they are.
     */
    public static CalendarMonthAdapter.CalendarDay getDayFromMillis(long millis) {
        return CalendarUtil.getDayFromMillis(millis);
    }
}
