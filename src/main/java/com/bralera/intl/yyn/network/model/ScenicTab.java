package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One tab of the map guide: the label, and the path that selects the map presenter (a tab without a
 * path only shows its name).
 */
@Keep
public class ScenicTab {

    private String name;
    /**
     * Gson leaves it null when the JSON omits path, which marks a name-only tab.
     */
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
