/*
 * Toilet tab presenter: every point gets the same toilet icons, and data comes from fetchScenicWc
 * for the current scenic id, handed to the shared loadData of MapPresenter. It fetches nothing of
 * its own beyond that request.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

/**
 * Toilet tab: fixed small and big icons, whatever the POI is.
 */
class MapWcPresenter(activity: GuideMapActivity) : MapPresenter(activity) {

    /**
     * The poi argument is ignored, so every toilet point, and a null one, draws the same small
     * icon.
     */
    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_wc_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_wc_big)
    }

    /**
     * The four bounds are passed through unchanged with activity.mScenicId. The response handling
     * is left entirely to loadData.
     */
    override fun requestData(ullat: Double?, ullng: Double?, lrlat: Double?, lrlng: Double?) {
        val call = NetworkServices.getApiService().fetchScenicWc(activity.mScenicId,
                ullat, ullng, lrlat, lrlng)
        loadData(call)
    }

    /**
     * This must equal the "scenic_wc" key the factory uses for this presenter.
     */
    override fun getTabKey(): String {
        return "scenic_wc"
    }
}
