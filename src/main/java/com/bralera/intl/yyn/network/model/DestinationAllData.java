package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The cities of the destination tab, the scenic areas of the chosen city, and the id of the city
 * the list was built for.
 */
@Keep
public class DestinationAllData {

    private ArrayList<DestinationAllCity> city_list;
    private ArrayList<DestinationAllScenic> scenic_list;
    /**
     * Matched as text against DestinationAllCity ids. This id and both lists are null when absent.
     */
    private String now_city_id;

    public ArrayList<DestinationAllCity> getCity_list() {
        return city_list;
    }

    public String getNow_city_id() {
        return now_city_id;
    }

    public ArrayList<DestinationAllScenic> getScenic_list() {
        return scenic_list;
    }
}
