package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The points of one map guide tab (toilets, parking, routes ...).
 */
@Keep
public class MapGuideData {

    /**
     * Null when the tab has no points; Gson leaves a missing field null.
     */
    private List<MapGuidePoi> list;

    public List<MapGuidePoi> getList() {
        return list;
    }
}
