/*
 * Pairs a list of TravelLine entries with a context string. getContext never returns null, and
 * getList creates and stores an empty list when none was parsed, so items added through it
 * persist.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class TravelLineList {
    private String context;
    private ArrayList<TravelLine> list;

    public String getContext() {
        return StringUtils.nullToEmpty(context);
    }

    public ArrayList<TravelLine> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setList(ArrayList<TravelLine> list) {
        this.list = list;
    }
}
