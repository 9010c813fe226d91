/*
 * Network response whose data maps string keys to lists of cities. Being a TreeMap, iteration
 * follows natural string order, so "A" comes before "B" and all uppercase keys before lowercase
 * ones.
 */
package com.bralera.intl.yyn.transport.data.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.model.CommonCity;

import java.util.ArrayList;
import java.util.TreeMap;

@Keep
public class TransportCityResponse extends NetResponse {
    private TreeMap<String, ArrayList<CommonCity>> data;

    public TreeMap<String, ArrayList<CommonCity>> getData() {
        return data;
    }

    public void setData(TreeMap<String, ArrayList<CommonCity>> data) {
        this.data = data;
    }
}
