/*
 * Base map screen that passes its lifecycle events and handler messages to a presenter the
 * subclass supplies. onResume, onPause and onDestroy each call the parent first, then the matching
 * presenter method. Messages on mMapHandler whose what is MSG_DRAW_CIRCLE hand their obj to the
 * presenter. The map and location listener methods are empty defaults for subclasses to override.
 */
package com.bralera.intl.yyn.presenter

import android.os.Handler
import android.os.Message

import com.badoo.mobile.util.WeakHandler
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.NetworkTempleteActivity

/***
 * 地图页面的通用Activity
 */
abstract class CommonMapActivity : NetworkTempleteActivity(), TencentMap.OnMapClickListener, TencentMap.OnMarkerClickListener, TencentMap.OnCameraChangeListener, TencentLocationListener {
    /**
     * Returning true marks every message as handled, including ones with other what values, which
     * are dropped.
     */
    val mMapHandler: WeakHandler = WeakHandler(Handler.Callback {
        if(it.what == MSG_DRAW_CIRCLE) {
            getMapPresenter().handleMessage(it.obj)
        }
        true
    })

    companion object{
        // 0x1 shl 12 equals 4096.
        const val MSG_DRAW_CIRCLE = 0x1 shl 12
    }

    override fun onDestroy() {
        super.onDestroy()
        // getMapPresenter() is called on every lifecycle event, so it must still return a
        // presenter at onDestroy.
        getMapPresenter().onDestory()
    }

    override fun onPause() {
        super.onPause()
        getMapPresenter().onPause()
    }

    override fun onResume() {
        super.onResume()
        getMapPresenter().onResume()
    }

    abstract fun  getMapPresenter() : CommonMapPresenter

    override fun getActivity(): BaseActivity = this

    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    override fun onCameraChangeFinished(cameraPosition: CameraPosition?) {
    }

    override fun onLocationChanged(p0: TencentLocation?, p1: Int, p2: String?) {
    }

    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
    }

    override fun onMapClick(p0: LatLng?) {
    }

    /**
     * Returns true for every marker; subclasses override this to handle taps.
     */
    override fun onMarkerClick(p0: Marker?): Boolean {
        return true
    }
}
