/*
 * All four fields carry explicit SerializedName keys, so a Java field can be renamed without
 * changing the JSON key it reads.
 */
package com.bralera.intl.yyn.scene;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of api/destination/sub_impression: the page title, brief and header image, and its items.
 */
@Keep
public class YunnanSceneRecommendModel {

    @SerializedName("title")
    private String title;
    @SerializedName("brief")
    private String brief;
    @SerializedName("image")
    private String image;
    /**
     * Null when the JSON has no list key; each entry is a YunnanSceneRecommendItemModel.
     */
    @SerializedName("list")
    private List<YunnanSceneRecommendItemModel> list;

    public String getBrief() {
        return brief;
    }

    public String getImage() {
        return image;
    }

    public List<YunnanSceneRecommendItemModel> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }
}
