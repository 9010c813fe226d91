/*
 * Supplies the camera tab's map layer. Every POI shares the same small and large camera icon, and
 * data for the given area is fetched from the scenic camera endpoint and passed to loadData.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class MapCameraPresenter(activity: GuideMapActivity) : MapPresenter(activity) {

    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_camera_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_camera_big)
    }

    override fun requestData(ullat: Double?, ullng: Double?, lrlat: Double?, lrlng: Double?) {
        val call = NetworkServices.getApiService().fetchScenicCamera(activity.mScenicId,
                ullat, ullng, lrlat, lrlng)
        loadData(call)
    }

    /**
     * Must match the "scenic_camera" key that MapPresenterFactory uses to create and cache this
     * presenter.
     */
    override fun getTabKey(): String {
        return "scenic_camera"
    }
}
