package com.bralera.intl.yyn.transport.data.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of traffic/line/index: the cards of the transport home screen.
 */
@Keep
public class TrafficCardResponse extends NetResponse {

    /**
     * data is a JSON array of cards, null when the body omits it.
     */
    private List<TrafficCard> data;

    public List<TrafficCard> getData() {
        return data;
    }
}
