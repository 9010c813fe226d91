package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One sort order of the scenic list: the label shown and the value sent as the sort query
 * parameter.
 */
@Keep
public class Sort {

    /**
     * Field names are the JSON keys; renaming either breaks Gson parsing.
     */
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
