/*
 * Supplies the bus tab's map layer. Every POI gets the same small and large bus icon, and POIs for
 * the given area come from the scenic bus endpoint and go through the base class's loadData.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity

class MapBusPresenter(activity: GuideMapActivity) : MapPresenter(activity) {

    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_bus_small)
    }

    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_bus_big)
    }

    override fun requestData(ullat: Double?, ullng: Double?, lrlat: Double?, lrlng: Double?) {
        val call = NetworkServices.getApiService().fetchScenicBus(activity.mScenicId,
                ullat, ullng, lrlat, lrlng)
        loadData(call)
    }

    /**
     * Must match the "scenic_bus" key that MapPresenterFactory uses to create and cache this
     * presenter.
     */
    override fun getTabKey(): String {
        return "scenic_bus"
    }
}
