package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

/**
 * One museum of a city (scenic/sceniccard/museum), shown like a scenic area: id, name and
 * picture.
 */
@Keep
public class MuseumBean {
    /**
     * Same three fields as ScenicItem. Each getter returns null when the answer lacks the key.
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
