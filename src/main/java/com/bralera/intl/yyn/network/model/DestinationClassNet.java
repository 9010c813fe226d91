package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;

/**
 * Response of destination/api/destination: the destination classes shown as tabs after "All" on
 * the destination home.
 */
@Keep
public class DestinationClassNet extends NetResponse {

    /**
     * Null when absent. Each entry becomes one tab, in the order the server sends.
     */
    private ArrayList<DestinationClassEn> data;

    public ArrayList<DestinationClassEn> getData() {
        return data;
    }
}
