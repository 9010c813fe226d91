package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

/**
 * One hot scenic area of a city (scenic/sceniccard/hot_scenic): id, name and picture.
 */
@Keep
public class HotScenic {
    /**
     * The id stays a string as sent.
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
