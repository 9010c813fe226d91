/*
 * Mutable pair of two public string fields set by the constructor.
 */
package com.bralera.intl.yyn.event;

public final class PairItem {

    public String first;
    public String second;

    public PairItem(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
