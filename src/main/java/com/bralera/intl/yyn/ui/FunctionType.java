package com.bralera.intl.yyn.ui;

/**
 * Item types of feed articles, as the server sends them in item_type.
 */
public enum FunctionType {
    SCENIC("scenic"),
    DISTRICT("district"),
    BEST_SPOT("bestspot"),
    TRAVEL_NOTES("travel_notes"),
    GUIDES("guides"),
    LIVE("live"),
    VIDEO("video");

    /**
     * valueOf(item_type) does not work: constant names like BEST_SPOT differ from wire values like
     * "bestspot".
     */
    private final String value;

    FunctionType(String value) {
        this.value = value;
    }

    /**
     * The wire value, compared with an article's item type.
     */
    public String getValue() {
        return value;
    }
}
