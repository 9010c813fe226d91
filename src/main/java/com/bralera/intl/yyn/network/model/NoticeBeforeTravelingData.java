package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The page's header image and its list of notices.
 */
@Keep
public class NoticeBeforeTravelingData {

    private String image;
    /**
     * Null when the JSON has no list; Gson leaves missing fields null.
     */
    private List<NoticeBeforeTraveling> list;

    public String getImage() {
        return image;
    }

    public List<NoticeBeforeTraveling> getList() {
        return list;
    }
}
