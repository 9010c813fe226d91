/*
 * Static calendar helpers: month lengths with the Gregorian leap rule, day values read from the
 * device clock in the current time zone, a day difference built from those month lengths, a text
 * baseline for centred drawing, and short weekday labels. getCurrentDay counts the hours before
 * 6:00 as part of the previous day.
 */
package com.bralera.intl.yyn.ui.view.calendar;

import android.graphics.Paint;
import android.text.format.Time;

import java.util.Calendar;

public class CalendarUtil {
    /**
     * Month uses the 0-based Calendar constants, so JANUARY is 0. A year divisible by 4 is a leap
     * year unless it is divisible by 100 but not by 400, so February 1900 has 28 days and February
     * 2000 has 29. Any other month value throws.
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0) && ((year % 100 != 0) || (year %
                        400 == 0))
                        ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Reads the hour through getNow and the date through getToday, then steps back one day when
     * the hour is below 6, so 05:30 on the 10th yields the 9th.
     */
    public static CalendarMonthAdapter.CalendarDay getCurrentDay() {
        Time now = getNow();
        boolean isPastSixAmNow = isPastSixAm(now);
        CalendarMonthAdapter.CalendarDay calendarDay = getToday();
        // 早上六点之前算作前一天
        if (!isPastSixAmNow) {
            calendarDay = calendarDay.getCalendarYesterday();
        }
        return calendarDay;
    }

    public static Time getNow() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        return now;
    }

    /**
     * Returns a baseline that puts the middle of the font's top-to-bottom box at y = lineHeight.
     * With top -30, bottom 10 and lineHeight 50, the result is 20 + 50 - 10 = 60, and the box then
     * spans 30 to 70.
     */
    public static float getTextBaseline(Paint paint, int lineHeight) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        return (textHeight / 2 + lineHeight) - fontMetrics.bottom;
    }


    public static CalendarMonthAdapter.CalendarDay getToday() {
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        return new CalendarMonthAdapter.CalendarDay(now.year, now.month, now.monthDay);
    }

    public static CalendarMonthAdapter.CalendarDay getDayFromMillis(long millis) {
        Time date = new Time(Time.getCurrentTimezone());
        date.set(millis);
        return new CalendarMonthAdapter.CalendarDay(date.year, date.month, date.monthDay);
    }

    // 只计算同一年或相邻两年之间的天数差，其他情况返回0
    public static int daysBetween(CalendarMonthAdapter.CalendarDay date1, CalendarMonthAdapter.CalendarDay date2) {
        int result = 0;
        if (date1 == null || date2 == null) {
            return result;
        }
        int year1 = date1.year;
        int year2 = date2.year;
        int mon1 = date1.month;
        int mon2 = date2.month;
        // The result is date1 minus date2 in days. Across months it counts forward from date2: the
        // remaining days of date2's month, then the whole months in between, then date1's day. Jan
        // 30 to Mar 2 of 2023 gives 28 + (31 - 30) + 2 = 31, and Dec 30 2022 to Jan 2 2023 gives 0
        // + 1 + 2 = 3.
        if (year1 == year2) {
            if (mon1 == mon2) {
                return date1.day - date2.day;
            }
            result = sumDaysInMonths(mon2, mon1, year2);
            result += getDaysInMonth(mon2, year2) - date2.day + date1.day;
        } else if (year1 - year2 == 1) {
            // End 12 covers the months after mon2 up to December; start -1 covers January up to
            // the month before mon1.
            result += sumDaysInMonths(mon2, 12, year2) + sumDaysInMonths(-1, mon1, year1);
            result += getDaysInMonth(mon2, year2) - date2.day + date1.day;
        }
        return result;
    }

    /**
     * Sums only the months strictly between start and end, with both ends excluded, so start 0 and
     * end 2 count February alone.
     */
    public static int sumDaysInMonths(int start, int end, int year) {
        int result = 0;
        for (int iMonth = start + 1; iMonth < end; iMonth++) {
            result += getDaysInMonth(iMonth, year);
        }
        return result;
    }

    /**
     * Time.hour runs from 0 to 23, so this is true from 06:00 onwards.
     */
    public static boolean isPastSixAm(Time time) {
        return (time.hour >= 6);
    }

    /**
     * Maps each full weekday name to its short form and returns any other string unchanged; a null
     * argument makes the String switch throw NullPointerException.
     */
    public static String toShortWeekday(String weekday){

        switch (weekday){

            case "星期一":
                weekday = "周一";
                break;
            case "星期二":
                weekday = "周二";
                break;
            case "星期三":
                weekday = "周三";
                break;
            case "星期四":
                weekday = "周四";
                break;
            case "星期五":
                weekday = "周五";
                break;
            case "星期六":
                weekday = "周六";
                break;
            case "星期日":
                weekday = "周日";
                break;
        }

        return weekday;
    }
}
