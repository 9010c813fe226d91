package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

/**
 * One scenic area of a city or district list (scenic/api/list).
 */
@Keep
public class ScenicItem {

    /**
     * No empty-string defaults here, unlike CollectList.Collect: absent keys come back as null.
     */
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
