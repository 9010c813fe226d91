/*
 * Provides the parking category of the guide map as a MapPresenter subclass. It returns the park
 * drawables as marker icons, builds a fetchScenicParking call for the activity's scenic and the
 * given coordinates, and identifies its tab with "scenic_parking".
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class ParkingGuidePresenter(activity: GuideMapActivity):MapPresenter(activity) {

    /**
     * The same park bitmap is returned for any poi, including null.
     */
    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_park_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_park_big)
    }

    override fun requestData(ulLat: Double?, ulLng: Double?, lrLat: Double?, lrLng: Double?) {
        // The coordinates are forwarded as received, and loadData handles the call.
        val call = NetworkServices.getApiService().fetchScenicParking(activity.mScenicId, ulLat, ulLng, lrLat, lrLng)
        loadData(call)
    }

    override fun getTabKey(): String {
        return "scenic_parking"
    }
}
