/*
 * Event carrying the CalendarParam chosen in CalendarActivity; the field is public and mutable,
 * and @Keep keeps the class from being removed or renamed by code shrinking.
 */
package com.bralera.intl.yyn.transport.data.event;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.transport.ui.activity.CalendarActivity;

@Keep
public final class CalendarDaySelectedEvent {
    public CalendarDaySelectedEvent(CalendarActivity.CalendarParam mCalendarParam) {
        this.mCalendarParam = mCalendarParam;
    }

    public CalendarActivity.CalendarParam mCalendarParam;
}
