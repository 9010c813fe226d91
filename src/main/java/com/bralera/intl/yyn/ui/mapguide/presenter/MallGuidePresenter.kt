/*
 * Provides the shop category of the guide map as a MapPresenter subclass. It pairs the mall
 * drawables with a fetchScenicShop request for the activity's scenic and returns "scenic_shop" as
 * its tab key.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class MallGuidePresenter(activity: GuideMapActivity):MapPresenter(activity) {

    /**
     * The icon depends only on the category, never on the poi, which may be null.
     */
    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_mall_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_mall_big)
    }

    override fun requestData(ulLat: Double?, ulLng: Double?, lrLat: Double?, lrLng: Double?) {
        // The request is scoped by activity.mScenicId plus the caller's four nullable bounds, and
        // loadData in MapPresenter takes over the call.
        val call = NetworkServices.getApiService().fetchScenicShop(activity.mScenicId, ulLat, ulLng, lrLat, lrLng)
        loadData(call)
    }

    override fun getTabKey(): String {
        return "scenic_shop"
    }

}
