package com.bralera.intl.yyn.transport.data.model;

import androidx.annotation.Keep;

/**
 * One card of the transport home screen: icon, title, description, and the link it opens.
 */
@Keep
public class TrafficCard {

    private String icon;
    private String title;
    private String desc;
    /**
     * Field names are the JSON keys; renaming one leaves it null after Gson parsing.
     */
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
