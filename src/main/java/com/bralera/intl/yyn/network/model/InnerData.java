package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The data part of a DataList: one page of items of type T.
 */
@Keep
public class InnerData<T> {

    /**
     * Gson leaves this null when the JSON carries no list field.
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
