/*
 * Response whose data is a TravelLineList, created empty and kept when the JSON had none, so
 * getData never returns null.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

@Keep
public class TravelLineListResponse extends NetResponse {
    private TravelLineList data;

    public TravelLineList getData() {
        if (data == null) {
            data = new TravelLineList();
        }
        return data;
    }
}
