package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenic list of the guide tab: the areas in the chosen order, the nearest area (min_distance,
 * absent when the location is unknown), the header banners and the sort orders offered.
 */
@Keep
public class ScenicData {

    private List<Scenic> list;
    /**
     * Snake_case to match the JSON key. Null when the location is unknown, so check it before
     * reading its fields.
     */
    private Scenic min_distance;
    private ArrayList<ScenicBanner> banner;
    private List<Sort> sort;

    public ArrayList<ScenicBanner> getBanner() {
        return banner;
    }

    public List<Scenic> getList() {
        return list;
    }

    public Scenic getMin_distance() {
        return min_distance;
    }

    public List<Sort> getSort() {
        return sort;
    }
}
