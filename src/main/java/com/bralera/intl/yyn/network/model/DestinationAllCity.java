/*
 * Holds one city's id, name and banner_origin as read from JSON; with no setters, only
 * deserialization fills them.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One city of the destination tab.
 */
@Keep
public class DestinationAllCity {

    private String id;
    private String name;
    private String banner_origin;

    public String getBanner_origin() {
        return banner_origin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
