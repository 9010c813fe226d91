package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

/**
 * One reason offered when reporting a live comment: its id and label (parsed from "id,text").
 */
@Keep
public class ComplaintReason {

    private int id;
    private String text;

    /**
     * No setters, so the values stay fixed after construction.
     */
    public ComplaintReason(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
