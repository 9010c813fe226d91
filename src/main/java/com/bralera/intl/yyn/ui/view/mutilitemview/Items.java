package com.bralera.intl.yyn.ui.view.mutilitemview;

import java.util.ArrayList;

/**
 * The item list of a SimpleAdapter. Items of different classes may be mixed; each one is shown by
 * the first registered provider that takes it.
 */
public class Items extends ArrayList<Object> {

    /**
     * The list accepts null entries, but getItemViewType throws for them because no provider class
     * matches null.
     */
    public Items() {
        super();
    }
}
