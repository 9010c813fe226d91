package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of transport/api/detail: one entry per transport tab.
 */
@Keep
public class TrafficNet extends NetResponse {

    /**
     * Here data is a JSON array: one element per transport tab.
     */
    private List<TrafficData> data;

    public List<TrafficData> getData() {
        return data;
    }
}
