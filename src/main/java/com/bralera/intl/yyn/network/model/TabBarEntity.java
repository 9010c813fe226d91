package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One tab of a home section's tab bar: the tag id, its label, and whether it starts checked.
 */
@Keep
public class TabBarEntity {

    private String id;
    private String title;
    /**
     * The constructor never sets it, so it stays false unless Gson reads it from JSON.
     */
    private boolean selected;

    public TabBarEntity(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public boolean getSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }
}
