package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

/**
 * Generic envelope whose data is a single object of type T, for example Data<Scenic> from
 * scenic/sceniccard/info.
 */
@Keep
public class Data<T> extends NetResponse {

    /**
     * T comes from the declared response type, such as Data<Scenic>. The field is null when the
     * answer has no data.
     */
    private T data;

    public T getData() {
        return data;
    }
}
