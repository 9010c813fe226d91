/*
 * Holds a public enabled flag set at construction; the constructor also takes a prefTag string.
 */
package com.bralera.intl.yyn.event;

public final class ToggleItem {

    public boolean enabled;

    public ToggleItem(boolean enabled, String prefTag) {
        this.enabled = enabled;
    }
}
