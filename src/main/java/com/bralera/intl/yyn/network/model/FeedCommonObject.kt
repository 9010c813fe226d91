/*
 * Declares a mutable model whose fields all have defaults, so it can be built with no arguments
 * and filled field by field.
 */
package com.bralera.intl.yyn.network.model

import androidx.annotation.Keep

import com.bralera.intl.yyn.model.ShareModelFromSever

@Keep
class FeedCommonObject {
    var id: String = ""
    var pic: String = ""
    var title: String = ""
    var author: String = ""
    var type: Int = 0
    var status: Int = 0
    var opstatus: Int = 0
    var content: String = ""
    var head_img_url: String = ""
    var item_type: String = ""
    var h5_url: String = ""
    var credit: String? = null
    var tag: String = ""
    /**
     * Unlike most text fields, this one, view_num and collect_num default to "0" instead of an
     * empty string.
     */
    var audience: String = "0"
    var avg_price: String = ""
    var poi: ArrayList<Double> = ArrayList()
    var distance: String = ""
    var play_url: String = ""
    var category: String = ""
    var record_url: String = ""
    var scenic_grade: String = ""
    var breakdown_playurl: String = ""
    var idle_playurl: String = ""
    var __ref: String = ""
    var visitor_count: String = ""
    /**
     * Nullable fields start as null, so readers must handle their absence; the non-null fields
     * fall back to empty values.
     */
    var display_tag: ArrayList<String>? = null
    var version: Int? = null
    var share: ShareModelFromSever? = null
    var sales_promotion_tags: List<String>? = null
    var low_price: String = ""
    var join_num: String? = null
    var view_num: String = "0"
    var collect_num: String = "0"
}
