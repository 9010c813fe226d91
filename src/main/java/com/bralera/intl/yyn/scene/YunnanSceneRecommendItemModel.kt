/*
 * Holds one recommendation entry as Gson fills it from the JSON keys named in SerializedName.
 * Every field is nullable and stays null when its key is absent. equals and hashCode are written
 * by hand over the same eight fields, including the private id, so equal items always hash alike.
 */
package com.bralera.intl.yyn.scene

import com.google.gson.annotations.SerializedName

class YunnanSceneRecommendItemModel(
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("more_url")
        val moreUrl: String? = null,
        @SerializedName("brief")
        val brief: String? = null,
        @SerializedName("more_title")
        val moreTitle: String? = null,
        @SerializedName("play_url")
        val playUrl: String? = null,
        @SerializedName("item_type")
        val itemType: String? = null
) {
    override fun equals(other: Any?): Boolean {
        // The identity check short-circuits before any field comparison.
        if (this === other) {
            return true
        }

        // The is check returns false for null and for other types. Fields compare with ==, so null
        // matches only null.
        return other is YunnanSceneRecommendItemModel
                && id == other.id
                && title == other.title
                && image == other.image
                && moreUrl == other.moreUrl
                && brief == other.brief
                && moreTitle == other.moreTitle
                && playUrl == other.playUrl
                && itemType == other.itemType
    }

    override fun hashCode(): Int {
        // A null field contributes 0. Each following field multiplies the running result by 31
        // before adding its own hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (moreUrl?.hashCode() ?: 0)
        result = 31 * result + (brief?.hashCode() ?: 0)
        result = 31 * result + (moreTitle?.hashCode() ?: 0)
        result = 31 * result + (playUrl?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // playUrl is printed under the label video.
        return "YunnanSceneRecommendItemModel(id=$id, title=$title, image=$image, moreUrl=$moreUrl, brief=$brief, moreTitle=$moreTitle, video=$playUrl, itemType=$itemType)"
    }
}
