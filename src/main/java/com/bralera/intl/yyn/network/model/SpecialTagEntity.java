package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * A tag from the server: type "special" marks a highlighted tag, any other type a plain one.
 */
@Keep
public class SpecialTagEntity {

    /**
     * Gson leaves it null when the JSON omits type, and null is not "special".
     */
    private String type;

    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
