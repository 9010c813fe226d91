/*
 * Holds a ranking block: a main title, a subtitle and a list of TravelLine entries. The titles
 * come back empty rather than null. getList creates and stores an ArrayList when none was parsed,
 * so items added through it stay.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TravelRank {
    private String main_title;
    private String sub_title;
    private List<TravelLine> list;

    public List<TravelLine> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getMain_title() {
        return StringUtils.nullToEmpty(main_title);
    }

    public String getSub_title() {
        return StringUtils.nullToEmpty(sub_title);
    }

    public void setList(List<TravelLine> list) {
        this.list = list;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
