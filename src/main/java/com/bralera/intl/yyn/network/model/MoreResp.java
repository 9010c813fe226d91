/*
 * The buttons come back ungrouped in one list under data.button, and MoreList holds one named
 * group of them.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of page/home/services: every service button, each naming its group.
 */
@Keep
public class MoreResp extends NetResponse {

    /**
     * Null when the response has no data object, since Gson leaves a missing field unset.
     */
    private MoreData data;

    public MoreData getData() {
        return data;
    }

    @Keep
    public static class MoreData {

        private List<HomeResp.Button> button;

        public List<HomeResp.Button> getButton() {
            return button;
        }
    }
}
