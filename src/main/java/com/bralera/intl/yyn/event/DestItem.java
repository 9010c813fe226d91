/*
 * Wraps one Dest, which is set at construction and read through getDest.
 */
package com.bralera.intl.yyn.event;

import com.bralera.intl.yyn.model.Dest;

public class DestItem {

    Dest dest;

    public DestItem(Dest dest) {
        this.dest = dest;
    }

    public Dest getDest() {
        return dest;
    }
}
