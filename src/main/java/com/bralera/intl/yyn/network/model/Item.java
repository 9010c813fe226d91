package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One choice of the live list filter: the label shown and the value sent when it is selected.
 */
@Keep
public class Item {

    private String name;
    /**
     * Sent to the server when the choice is selected; name is only displayed.
     */
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
