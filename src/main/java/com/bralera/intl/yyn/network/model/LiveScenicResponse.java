/*
 * Wraps a network response whose data is a single Lives object, returned unchanged by getData.
 */
package com.bralera.intl.yyn.network.model;

import com.bralera.intl.yyn.network.NetResponse;

public class LiveScenicResponse extends NetResponse {

    private Lives data;

    public Lives getData() {
        return data;
    }

    public void setData(Lives data) {
        this.data = data;
    }
}
