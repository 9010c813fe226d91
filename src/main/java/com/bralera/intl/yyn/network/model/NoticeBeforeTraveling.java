package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One notice: an icon, a title, and the link opened on tap.
 */
@Keep
public class NoticeBeforeTraveling {

    private String icon;
    private String title;
    /**
     * The JSON key is url_value; the annotation maps it onto the camel-case field when parsing.
     */
    @SerializedName("url_value")
    private String urlValue;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlValue() {
        return urlValue;
    }
}
