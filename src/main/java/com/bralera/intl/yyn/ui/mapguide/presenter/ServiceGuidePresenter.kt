/*
 * Provides the service category of the guide map as a MapPresenter subclass. Its markers use the
 * service drawables, and its data comes from fetchScenicService for activity.mScenicId within the
 * given coordinates. Its tab key is "scenic_service".
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class ServiceGuidePresenter(activity: GuideMapActivity):MapPresenter(activity) {
    /**
     * The icon choice ignores the poi, so a null poi gets the same service bitmap.
     */
    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_service_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_service_big)
    }

    override fun requestData(ulLat: Double?, ulLng: Double?, lrLat: Double?, lrLng: Double?) {
        // The nullable bounds reach the API unchanged, and the resulting call goes to loadData.
        val call = NetworkServices.getApiService().fetchScenicService(activity.mScenicId, ulLat, ulLng, lrLat, lrLng)
        loadData(call)
    }

    override fun getTabKey(): String {
        return "scenic_service"
    }
}
