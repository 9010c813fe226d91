package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One travel line type: its id, its label, and the yynintl:// route that opens its list.
 */
@Keep
public class LineType {

    /**
     * A string, so Gson accepts the id whether the JSON sends it quoted or as a number.
     */
    private String id;
    private String name;
    private String route;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRoute() {
        return route;
    }
}
