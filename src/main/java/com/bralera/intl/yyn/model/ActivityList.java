package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Data of api/activity/activity_list: the repertory (activity) and the monthly calendar, one entry
 * per month.
 */
@Keep
public class ActivityList {

    /**
     * Either part is null when the response omits it.
     */
    private Activities activity;
    private List<Calendar> calendar;

    public Activities getActivity() {
        return activity;
    }

    public List<Calendar> getCalendar() {
        return calendar;
    }

    /**
     * One month of the calendar: its label (key) and its activities.
     */
    @Keep
    public static class Calendar {

        /**
         * The month label shown on its calendar tab.
         */
        private String key;
        private List<CalendarActivity> list;

        public String getKey() {
            return key;
        }

        public List<CalendarActivity> getList() {
            return list;
        }
    }
}
