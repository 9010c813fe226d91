/*
 * Relays Tencent location fixes and camera events to a CommonMapActivity and animates a fading
 * circle around the last accepted position. init must run first: it stores the view, the view's
 * handler and the map, whose setter configures the map. Each successful fix goes through
 * setLocation and then startDraw, which queues a draw message carrying the default radius.
 * handleMessage redraws the circle and queues the next step 10 ms later. onPause and onDestory
 * release the listeners, and onDestory clears the references that the drawing loop depends on.
 */
package com.bralera.intl.yyn.presenter

import android.graphics.Color
import android.os.Message
import android.view.View
import android.widget.TextView
import com.badoo.mobile.util.WeakHandler
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.Circle
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.bralera.intl.yyn.map.MapUtils
import com.bralera.intl.yyn.map.MyLocationSource
import com.bralera.intl.yyn.manager.AppSensorManager
import com.bralera.intl.yyn.manager.LocationManager
import logging.core.Logger
import kotlin.math.roundToInt

open class CommonMapPresenter : TencentLocationListener, TencentMap.OnCameraChangeListener {

    /**
     * Read by handleMessage so the redraw loop stops once onPause has run, even for a message that
     * was already queued.
     */
    @Volatile
    private var isShown: Boolean = false
    private var view: CommonMapActivity? = null
    private var handler: WeakHandler? = null
    private var circle: Circle? = null
    private var tipsShown = false
    /**
     * Size units are multiplied by meters-per-pixel, so they act as on-screen pixels. Growth from
     * 1 by 0.5 reaches 30 after 58 steps and then wraps back to defaultRadius.
     */
    private val maxRadius: Double = 30.0
    private val defaultRadius: Double = 1.0
    private var radius: Double = 0.0
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    private var zoom = 15f
    private var skipFirstFocus: Boolean = true

    /**
     * Assigning a non-null map installs the location source and camera listener and hides POIs.
     * Assigning null only drops the reference.
     */
    private var tencentMap: TencentMap? = null
        set(value) {
            field = value
            if (value != null) {
                MapUtils.setupMap(value)
                value.setLocationSource(MyLocationSource())
                value.setOnCameraChangeListener(this)
                value.setPoisEnabled(false)
            }
        }

    /**
     * Decides whether the location listener is removed in onPause or only in onDestory.
     */
    private var unregisterDelayed = false

    companion object {
        private const val MSG_WHAT_DRAW_CIRCLE: Int = 0x1000
        private const val TIP_DELAY = 3000L
    }

    open fun onResume() {
        isShown = true
        LocationManager.INSTANCE.registerCustomLocationListener(this)
        AppSensorManager.INSTANCE.registerListener()
    }

    open fun onPause() {
        isShown = false
        if (!unregisterDelayed) {
            Logger.log("###onPause unregisterLocation")
            LocationManager.INSTANCE.clearCustomLocationListener(this)
        }
        AppSensorManager.INSTANCE.unRegisterListener()
        // Only queued draw messages are dropped here; pending tip-hiding runnables stay queued.
        handler?.removeMessages(MSG_WHAT_DRAW_CIRCLE)
    }

    fun startDraw() {
        handler?.apply {
            // Clearing pending draws first keeps a single loop running, so repeated fixes do not
            // stack several loops that each grow the circle.
            removeMessages(MSG_WHAT_DRAW_CIRCLE)
            val msg = Message.obtain()
            msg.what = MSG_WHAT_DRAW_CIRCLE
            msg.obj = defaultRadius
            sendMessage(msg)
        }
    }

    open fun init(view: CommonMapActivity, tencentMap: TencentMap, firstFocus: Boolean = false,
             unregisterDelayed: Boolean = false) {
        this.view = view
        this.handler = view.mMapHandler
        // Stored inverted: firstFocus = true means the next accepted fix recentres the camera
        // once.
        this.skipFirstFocus = !firstFocus
        this.unregisterDelayed = unregisterDelayed
        this.tencentMap = tencentMap
    }

    open fun onDestory() {
        if (unregisterDelayed) {
            Logger.log("###onDestory unregisterLocation")
            LocationManager.INSTANCE.clearCustomLocationListener(this)
        }
        tencentMap?.apply {
            if (isMyLocationEnabled) {
                isMyLocationEnabled = false
            }
        }

        // With handler and map null, handleMessage can no longer reschedule, and addCircle is
        // never reached.
        handler = null
        tencentMap = null
        view = null
    }

    fun changeLocation(latlng: LatLng, withAnim: Boolean, zoomLevel: Float? = null) {
        tencentMap?.also {
            MapUtils.moveCameraToPosition(it, latlng, withAnim, zoomLevel ?: zoom)
        }
    }

    override fun onCameraChange(p0: CameraPosition?) {
        view?.onCameraChange(p0)
    }

    override fun onCameraChangeFinished(p0: CameraPosition?) {
        // Keeps the user's last zoom so changeLocation without an explicit level does not reset
        // it.
        p0?.also { zoom = p0.zoom }
        view?.onCameraChangeFinished(p0)
    }

    override fun onLocationChanged(location: TencentLocation?, errCode: Int, reason: String?) {
        if (location != null && errCode == TencentLocation.ERROR_OK) {
            setLocation(location)
            startDraw()
        }
        view?.onLocationChanged(location, errCode, reason)
    }

    override fun onStatusUpdate(name: String?, code: Int, reason: String?) {
        view?.onStatusUpdate(name, code, reason)
    }

    private fun drawCircle(size: Double) {
        circle?.apply {
            remove()
        }

        // 设置透明度
        val hexAlpha = Integer.toHexString((255 * (1 - size / maxRadius)).roundToInt())
        val completedHexAlpha = if (hexAlpha.length < 2) {
            "0$hexAlpha"
        } else hexAlpha
        val color: Int = Color.parseColor("#${completedHexAlpha}ff715d")

        // Without a projection this falls back to 0, giving a zero-radius circle.
        val metersPerPixel = tencentMap?.projection?.metersPerPixel(lat) ?: 0.0
        val realRatius: Double = size * metersPerPixel

        val circleOption: CircleOptions = CircleOptions()
                .center(LatLng(lat, lng))
                .radius(realRatius)
                .fillColor(color)
                .strokeColor(color)
                .zIndex(-1)
        circle = tencentMap?.addCircle(circleOption)
    }

    fun handleMessage(obj: Any?) {
        if (isShown) {
            // A Double, as sent by startDraw, restarts at that size. An empty message continues
            // growth from the stored radius.
            val size: Double = if (obj is Double) {
                obj
            } else radius + 0.5
            // Reaching maxRadius restarts the pulse, so alpha never drops to zero.
            val newRadius: Double = if (size >= maxRadius) {
                defaultRadius
            } else size
            drawCircle(newRadius)
            radius = newRadius
            handler?.apply {
                sendEmptyMessageDelayed(MSG_WHAT_DRAW_CIRCLE, 10)
            }
        }
    }

    fun setLocation(location: TencentLocation) {
        val latitude: Double = location.latitude
        val longitude: Double = location.longitude
        view?.let {
            // The stored point starts at 0,0, so the first real fix normally passes. Later fixes
            // within a distance of 1 of it, as measured by MapUtils.distanceBetween, are ignored.
            // Nothing is stored while no view is attached.
            if (MapUtils.distanceBetween(lat, lng, latitude, longitude) > 1) {
                lat = latitude
                lng = longitude
                // With firstFocus false the camera never follows fixes here; otherwise only the
                // first taken fix recentres it.
                if (!skipFirstFocus) {
                    skipFirstFocus = true
                    changeLocation(LatLng(latitude, longitude), false)
                }
            }
        }
    }

    fun showTips(tv: TextView,
                 autoHide: Boolean,
                 showOnce: Boolean) {
        // With showOnce, only the first call on this presenter reveals a tip. Later calls leave
        // visibility alone but can still schedule the auto-hide.
        if (showOnce) {
            if (!tipsShown) {
                tv.visibility = View.VISIBLE
                tipsShown = true
            }
        } else {
            tv.visibility = View.VISIBLE
        }

        if (autoHide) {
            // The hide runs TIP_DELAY (3000 ms) later through the view's handler. It is skipped if
            // no handler is set.
            handler?.apply {
                postDelayed({
                                tv.visibility = View.GONE
                            }, TIP_DELAY)
            }
        }
    }

    /**
     * Sets the text before showing. By default it auto-hides and shows once.
     */
    fun showTips(tv: TextView, tips: String,
                 autoHide: Boolean = true,
                 showOnce: Boolean = true) {
        tv.text = tips
        showTips(tv, autoHide, showOnce)
    }
}
