package com.bralera.intl.yyn.transport.data.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of traffic/line/train and traffic/line/bus: the trains or coaches between two cities on
 * one date.
 */
@Keep
public class TransportCommonResponse extends NetResponse {

    private List<TransportCommon> data;

    public List<TransportCommon> getData() {
        return data;
    }
}
