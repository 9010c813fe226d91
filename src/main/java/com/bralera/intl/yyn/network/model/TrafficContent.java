package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One content row of a transport tab; type says whether value is a title, an image URL or text.
 */
@Keep
public class TrafficContent {

    private String type;
    /**
     * Always a string, even for an image; type decides how the row uses it.
     */
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
