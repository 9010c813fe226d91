package com.bralera.intl.yyn.ui.view.calendar;

import java.util.List;

/**
 * Callbacks of a CalendarView: every tapped day, a completed range (range mode, type 1) and a range
 * refused because busy or invalid days lie inside it.
 */
public interface CalendarController {

    /**
     * Why a range was refused: it contains a day that cannot be booked (busy), or an invalid day.
     */
    enum FailEven {
        /**
         * A busy day lies inside the chosen range.
         */
        CONTAIN_NO_SELECTED,
        /**
         * An invalid day lies inside the chosen range.
         */
        CONTAIN_INVALID
    }

    void onDaySelected(CalendarMonthAdapter.CalendarDay day);

    /**
     * Every day from check-in to check-out, both ends included.
     */
    void onRangeSelected(List<CalendarMonthAdapter.CalendarDay> days);

    /**
     * Called instead of onRangeSelected when the range is refused.
     */
    void onSelectFailed(FailEven failEven);
}
