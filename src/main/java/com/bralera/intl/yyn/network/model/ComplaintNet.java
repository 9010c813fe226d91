/*
 * Wraps the complaint banner answer: NetResponse carries the envelope and data holds the
 * ComplaintData, null when the JSON has no data field.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

/**
 * Response of complaint/api/banner.
 */
@Keep
public class ComplaintNet extends NetResponse {

    private ComplaintData data;

    public ComplaintData getData() {
        return data;
    }
}
