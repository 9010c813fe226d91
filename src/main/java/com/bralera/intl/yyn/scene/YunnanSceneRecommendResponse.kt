/*
 * Wraps the "data" object of a NetResponse and exposes the item-type strings that the adapter
 * compares against item_type.
 */
package com.bralera.intl.yyn.scene

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.bralera.intl.yyn.network.NetResponse

@Keep
data class YunnanSceneRecommendResponse(
    @SerializedName("data")
    val data: YunnanSceneRecommendModel? = null
) : NetResponse() {

    companion object {

        private var TYPE_IMAGE: String = "image"

        private var TYPE_LIVE: String = "live"

        private var TYPE_VIDEO: String = "video"

        /**
         * The adapter uses this value both to pick the player branch and to set the live flag when
         * starting playback.
         */
        fun getTypeLive(): String {
            return TYPE_LIVE
        }

        fun getTypeVideo(): String {
            return TYPE_VIDEO
        }
    }
}
