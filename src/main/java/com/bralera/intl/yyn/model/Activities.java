package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The repertory: activities that run all year.
 */
@Keep
public class Activities {

    /**
     * Null when the response omits it.
     */
    private List<Activity> list;

    public List<Activity> getList() {
        return list;
    }
}
