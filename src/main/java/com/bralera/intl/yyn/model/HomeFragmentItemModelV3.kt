/*
 * Turns one home response into the ordered row list for the home screen, wrapping each section in
 * a row model whose type string names what it shows. Rows come out as header, an optional banner,
 * button, one row per recognised item key in server order, then footer. Each row carries only the
 * payload its type needs, and its other fields stay null.
 */
package com.bralera.intl.yyn.model

import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.utils.ListUtils

/**
 * One row of the home list; type picks the view provider. isForceRefesh starts true so the first
 * bind fills the row, and providers clear it once bound.
 */
class HomeFragmentItemModelV3(
    itemType: String,
    val backgroundUrl: String? = null,
    bannerInfoList: List<ArticleEntityV3>? = null,
    buttonResp: List<HomeResp.Button>? = null,
    itemInfo: HomeResp.HomeItem? = null
) {
    /**
     * Constructor values are exposed as read-only properties, and only isForceRefesh can change
     * after construction.
     */
    val type: String = itemType
    val banner: List<ArticleEntityV3>? = bannerInfoList
    val button: List<HomeResp.Button>? = buttonResp
    val item: HomeResp.HomeItem? = itemInfo
    var isForceRefesh: Boolean = true
}

/**
 * Header, button and footer are always added, so even an empty response yields three rows; for
 * example, one banner entry plus items keyed popular_lives_en and unknown_key give header, banner,
 * button, popular_lives_en, footer.
 */
fun convertHomeFragmentItemModelList(data: HomeResp.InnerData): Items {
    val items = Items()
    // The header and footer get an empty backgroundUrl rather than null.
    items.add(HomeFragmentItemModelV3(itemType = "header", backgroundUrl = ""))
    // The banner row is added only when ListUtils.size reports a positive count, so an empty
    // banner list adds no row.
    ListUtils
        .size(data.banner)
        .takeIf { it > 0 }
        ?.let {
            items.add(HomeFragmentItemModelV3(itemType = "banner", bannerInfoList = data.banner))
        }
    // Unlike the banner, the button row is added even when data.button is null or empty.
    items.add(HomeFragmentItemModelV3(itemType = "button", buttonResp = data.button))
    // A null itemList adds no item rows, and null entries are dropped before their keys are
    // matched.
    data.itemList?.filterNotNull()?.forEach {
        // Each matched key becomes the row type unchanged, and keys not listed here are skipped
        // without a row, so a new section needs its own branch. Duplicate keys each produce a
        // separate row.
        when (it.key) {
            "nearby_places_en"                  -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "nearby_places_en",
                    itemInfo = it
                )
            )
            "yunnan_by_month_en"                -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "yunnan_by_month_en",
                    itemInfo = it
                )
            )
            "popular_activities_en"             -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "popular_activities_en",
                    itemInfo = it
                )
            )
            "this_is_yunnan_en"                 -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "this_is_yunnan_en",
                    itemInfo = it
                )
            )
            "yunnan_highlights_en"              -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "yunnan_highlights_en",
                    itemInfo = it
                )
            )
            "itineraries_en"                    -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "itineraries_en",
                    itemInfo = it
                )
            )
            "recommended_itineraries_en"        -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "recommended_itineraries_en",
                    itemInfo = it
                )
            )
            "cities_of_yunnan_en"               -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "cities_of_yunnan_en",
                    itemInfo = it
                )
            )
            "popular_lives_en"                  -> items.add(
                HomeFragmentItemModelV3(
                    itemType = "popular_lives_en",
                    itemInfo = it
                )
            )
        }
    }
    // The footer comes last, after every item row.
    items.add(HomeFragmentItemModelV3(itemType = "footer", backgroundUrl = ""))
    return items
}
