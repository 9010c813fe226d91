package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

/**
 * One highlight: picture, title, view and save counts, and the page it opens.
 */
@Keep
public class Highlight {

    private String image;
    private String title;
    /**
     * Views and saved arrive as text and are shown as they are, not as numbers.
     */
    private String views;
    private String saved;
    private String url;

    public String getImage() {
        return image;
    }

    public String getSaved() {
        return saved;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getViews() {
        return views;
    }
}
