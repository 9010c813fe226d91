/*
 * Models a named filter option that carries an untyped payload and may hold child options, forming
 * a tree through its list of FilterItems.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {
    /**
     * Untyped payload; callers must cast it to the type they stored.
     */
    private Object data;
    private List<FilterItem> list;
    private String name;

    public FilterItem() {
    }

    public FilterItem(Object data, String name) {
        this.data = data;
        this.name = name;
    }


    public Object getData() {
        return data;
    }

    /**
     * Creates and keeps an empty list when none is set, so added children stay attached.
     */
    public List<FilterItem> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setList(List<FilterItem> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
