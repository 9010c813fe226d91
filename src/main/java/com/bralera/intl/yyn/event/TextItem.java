/*
 * Wraps one public, mutable name string set at construction.
 */
package com.bralera.intl.yyn.event;

public final class TextItem {

    public String name;
    public TextItem(String name) {
        this.name = name;
    }
}
