package com.bralera.intl.yyn.model;

/**
 * A custom entry of the share panel (for example highlights or video edit). The id is what the
 * custom item listener receives when the entry is tapped.
 */
public class ShareCustomItem {

    /**
     * Set only by the constructor. With no setters, the id passed to the listener cannot drift
     * from the one shown.
     */
    private int id;

    private int logo;

    private String name;

    public ShareCustomItem(int id, int logo, String name) {
        this.id = id;
        this.logo = logo;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
