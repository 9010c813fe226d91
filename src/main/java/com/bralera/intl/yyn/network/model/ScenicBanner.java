package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One banner above the guide tab's scenic list: its picture and the link it opens.
 */
@Keep
public class ScenicBanner {

    /**
     * Field names are the JSON keys; renaming either breaks Gson parsing.
     */
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
