package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The hot scenic areas of a city.
 */
@Keep
public class HotScenicData {

    /**
     * Null when the response omits it.
     */
    private List<HotScenic> list;

    public List<HotScenic> getList() {
        return list;
    }
}
