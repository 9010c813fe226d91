/*
 * Provides the entrance category of the guide map on top of MapPresenter. It supplies fixed small
 * and large marker bitmaps, a scenic-door request built from the activity's mScenicId and the
 * given coordinates, and a constant tab key.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class EntranceGuidePresenter(activity: GuideMapActivity):MapPresenter(activity) {
    /**
     * The poi argument is not read, so every marker in this category gets the same bitmap, and a
     * null poi is fine.
     */
    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
       return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_entrance_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_entrance_big)
    }

    override fun requestData(ulLat: Double?, ulLng: Double?, lrLat: Double?, lrLng: Double?) {
        // The four coordinates are passed through unchanged, nulls included, and the built call is
        // handed to loadData instead of being run here.
        val call = NetworkServices.getApiService().fetchScenicDoor(activity.mScenicId, ulLat, ulLng, lrLat, lrLng)
        loadData(call)
    }

    override fun getTabKey(): String {
        return "scenic_door"
    }
}
