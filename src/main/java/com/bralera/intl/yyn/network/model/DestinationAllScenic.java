package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One scenic area in the destination tab's grid.
 */
@Keep
public class DestinationAllScenic {

    /**
     * Same shape as ScenicItem. Getters return null for absent keys.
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
