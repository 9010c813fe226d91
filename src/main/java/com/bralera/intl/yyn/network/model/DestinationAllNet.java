/*
 * Wraps the destination/api/all answer: NetResponse carries the envelope, and data holds the
 * cities and scenic areas.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

/**
 * Response of destination/api/all.
 */
@Keep
public class DestinationAllNet extends NetResponse {

    private DestinationAllData data;

    public DestinationAllData getData() {
        return data;
    }
}
