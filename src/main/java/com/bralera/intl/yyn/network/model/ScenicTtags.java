package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One tag of a scenic area; type "special" marks a highlighted tag.
 */
@Keep
public class ScenicTtags {

    private String tag_name;
    /**
     * Any value other than "special" marks a plain tag.
     */
    private String type;

    public String getTag_name() {
        return tag_name;
    }

    public String getType() {
        return type;
    }
}
