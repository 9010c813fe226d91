package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

/**
 * Response of aibean/api/sceniclist and aibean/api/search_scenic: the scenic areas of a city, or
 * those matching a keyword.
 */
@Keep
public class ScenicListNet extends NetResponse {

    /**
     * Same shape for the city list and the keyword search response.
     */
    private ScenicData data;

    public ScenicData getData() {
        return data;
    }
}
