package com.bralera.intl.yyn.transport.data.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.model.CommonCity;

import java.util.ArrayList;

/**
 * Response of traffic/line/hot_citys and city/global/search: a flat list of cities.
 */
@Keep
public class SearchCityList extends NetResponse {

    /**
     * data is a JSON array of cities; Gson leaves it null when the body omits data.
     */
    private ArrayList<CommonCity> data;

    public ArrayList<CommonCity> getData() {
        return data;
    }
}
