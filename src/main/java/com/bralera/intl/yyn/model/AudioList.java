/*
 * Response wrapper whose getters read the nested data object and fall back when that object is
 * missing.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class AudioList extends NetResponse {
    DataBean data;
    ArrayList<Audio> list;

    /**
     * Null only when data is missing; otherwise a null handpainted becomes the empty string.
     */
    public String getHandpainted() {
        if (data != null) {
            return StringUtils.nullToEmpty(data.handpainted);
        }
        return null;
    }

    /**
     * With data missing a new empty list is returned, but a present data object whose list is null
     * gives null.
     */
    public ArrayList<Audio> getList() {
        if (data != null) {
            return data.list;
        }
        return new ArrayList<Audio>();
    }

    @Keep
    private static class DataBean {
        String handpainted;
        ArrayList<Audio> list;
    }
}
