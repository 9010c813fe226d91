package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One transport tab: its id and title, its content rows, and an optional footer link (urlName
 * shown, urlValue routed).
 */
@Keep
public class TrafficData {

    private String id;
    private String title;
    private List<TrafficContent> content;
    /**
     * Both footer fields map from snake_case JSON keys; Gson leaves them null when the tab has no
     * footer link.
     */
    @SerializedName("url_name")
    private String urlName;
    @SerializedName("url_value")
    private String urlValue;

    public List<TrafficContent> getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getUrlValue() {
        return urlValue;
    }
}
