/*
 * Creates one map presenter per tab key, caches it and switches between presenters. mTab holds the
 * active key. createPresenter builds the presenter for that key on first use and reuses it
 * afterwards. onTabChanged hides the old presenter, then shows and refreshes the new one.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class MapPresenterFactory(var cityMode: Boolean,
                          var activity: GuideMapActivity) {
    var mTab: String = ""

    /**
     * Keyed by tab string, so each presenter and the state it has loaded live as long as this
     * factory.
     */
    private val presenterCache = mutableMapOf<String, MapPresenter>()

    var currentPresenter: MapPresenter? = null
        private set

    private fun createScenicModePresenter(): MapPresenter {
        // Any key not listed here, including an empty mTab, falls back to MapScenicPresenter,
        // which is then cached under that key apart from "scenic_list".
        return when (mTab) {
            "scenic_list" -> MapScenicPresenter(activity)
            "scenic_routes" -> MapScenicLinePresenter(activity)
            "scenic_wc" -> MapWcPresenter(activity)
            "scenic_entertain" -> MapEntertainPresenter(activity)
            "scenic_clinic" -> MapClinicPresenter(activity)
            "scenic_shop" -> MallGuidePresenter(activity)
            "scenic_camera" -> MapCameraPresenter(activity)
            "scenic_bus" -> MapBusPresenter(activity)
            "scenic_service" -> ServiceGuidePresenter(activity)
            "scenic_ticket" -> MapTicketPresenter(activity)
            "scenic_parking" -> ParkingGuidePresenter(activity)
            "scenic_door" -> EntranceGuidePresenter(activity)

            else -> MapScenicPresenter(activity)
        }
    }

    /**
     * Fills a missing cache entry before currentPresenter is read, so the returned value is not
     * null.
     */
    fun createPresenter(): MapPresenter? {
        var presenter = presenterCache[mTab]
        if (presenter == null) {
            presenter = createScenicModePresenter()
            currentPresenter = presenter
            presenterCache[mTab] = presenter
        } else {
            currentPresenter = presenter
        }

        return currentPresenter
    }

    /**
     * The old presenter is looked up under the previous mTab, so hide must run before mTab is
     * overwritten; picking the current tab again does nothing.
     */
    fun onTabChanged(tab: String) {
        if (tab != mTab) {
            val presenter = presenterCache[mTab]
            presenter?.hide()
            mTab = tab

            createPresenter()
            currentPresenter?.show()
            currentPresenter?.refresh()
        }
    }

    companion object {

        /**
         * Returns 0 for an unknown key; "scenic_routes" reuses the list icon.
         */
        fun getTabIconRes(str: String): Int {
            return when (str) {
                "scenic_list" -> R.drawable.icon_map_tab_list
                "scenic_routes" -> R.drawable.icon_map_tab_list
                "scenic_wc" -> R.drawable.icon_map_tab_toilet
                "scenic_entertain" -> R.drawable.icon_map_tab_fun
                "scenic_clinic" -> R.drawable.icon_map_tab_medical
                "scenic_shop" -> R.drawable.icon_map_tab_cart
                "scenic_camera" -> R.drawable.icon_map_tab_camera
                "scenic_bus" -> R.drawable.icon_map_tab_bus
                "scenic_service" -> R.drawable.icon_map_tab_serve
                "scenic_ticket" -> R.drawable.icon_map_tab_ticket
                "scenic_parking" -> R.drawable.icon_map_tab_parking
                "scenic_door" -> R.drawable.icon_map_tab_door
                else -> 0
            }
        }
    }
}
