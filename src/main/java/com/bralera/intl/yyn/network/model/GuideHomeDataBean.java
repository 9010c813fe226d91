package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The tabs of a scenic area's map guide and its VR entry.
 */
@Keep
public class GuideHomeDataBean {

    /**
     * Keys tab_list and vr_info map to camel-case fields. Either is null when the answer omits it.
     */
    @SerializedName("tab_list")
    private List<ScenicTab> tabList;
    @SerializedName("vr_info")
    private VrInfo vrInfo;

    public List<ScenicTab> getTabList() {
        return tabList;
    }

    public VrInfo getVrInfo() {
        return vrInfo;
    }
}
