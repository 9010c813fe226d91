package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

/**
 * Response of essentials/api/home: the "before you travel" page.
 */
@Keep
public class NoticeBeforeTravelingNet extends NetResponse {

    /**
     * Null if the body has no data object; check it before calling getImage().
     */
    private NoticeBeforeTravelingData data;

    public NoticeBeforeTravelingData getData() {
        return data;
    }
}
