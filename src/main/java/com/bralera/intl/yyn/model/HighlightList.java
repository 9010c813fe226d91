package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The Lonely Planet highlights, all in one page.
 */
@Keep
public class HighlightList {

    /**
     * Null when absent; there is no paging.
     */
    private List<Highlight> list;

    public List<Highlight> getList() {
        return list;
    }
}
