/*
 * Holds a context string and a list of TravelCalendar entries. The list has no setter, so callers
 * change it through the object getList returns, which is created lazily.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.model.TravelCalendar;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

public class TravelCalendarList {
    private String context;
    private ArrayList<TravelCalendar> list;

    public String getContext() {
        return StringUtils.nullToEmpty(context);
    }

    public ArrayList<TravelCalendar> getList() {
        if(list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
