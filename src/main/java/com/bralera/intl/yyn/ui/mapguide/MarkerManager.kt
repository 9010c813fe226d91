/*
 * Places markers and polylines on a Tencent map and keeps track of them so they can be looked up
 * or removed as a group. The single shared instance comes from `instance`, and `init` must run
 * before anything is drawn. Until then, the map is null, so `addMarker` returns null and
 * `drawLine` draws nothing. Markers are stored by the string form of their LatLng, so each
 * coordinate holds at most one marker. `removeAllMarker` takes every tracked marker and polyline
 * off the map and empties both collections.
 */
package com.bralera.intl.yyn.ui.mapguide

import androidx.annotation.ColorInt
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import com.bralera.intl.yyn.model.Loc

class MarkerManager private constructor() {
    var mTencentMap: TencentMap? = null
    /**
     * Keyed by `LatLng.toString()`; `getMarker(Loc)` builds the same key, so lookups only hit when
     * the coordinates are exactly equal.
     */
    private val mMarkers = HashMap<String, Marker>()
    private val mPolylines = ArrayList<Polyline>()

    fun init(map: TencentMap) {
        mTencentMap = map
    }


    /**
     * Turns the resource id into a descriptor and hands off to the descriptor overload, so
     * duplicate positions are handled the same way.
     */
    fun addMarker(latLng: LatLng, zIndex: Float, resId: Int, tag: Any?): Marker? {
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId)
        return addMarker(latLng, zIndex, bitmapDescriptor, tag)
    }


    fun addMarker(latLng: LatLng, zIndex: Float, bitmapDescriptor: BitmapDescriptor, tag: Any?): Marker? {
        val ret: Marker?
        if (mMarkers.containsKey(latLng.toString())) {
            ret = mMarkers[latLng.toString()]
        } else {
            val markerOptions = MarkerOptions(latLng)
            markerOptions.level(2)
            markerOptions.zIndex(zIndex)
            // Null while `init` has not run; in that case nothing is cached and null is returned.
            ret = mTencentMap?.addMarker(markerOptions)
            if (tag != null && ret != null) {
                ret.setTag(tag)
            }
            ret?.setIcon(bitmapDescriptor)
            if (ret != null) {
                mMarkers[latLng.toString()] = ret
            }
        }
        return ret
    }

    fun getMarker(key: String): Marker? {
        return mMarkers[key]
    }

    fun getMarker(loc: Loc?): Marker? {
        // A null `loc` returns null without a lookup.
        return loc?.let { getMarker(LatLng(it.lat, it.lng).toString()) }
    }

    fun removeAllMarker() {
        for (item in mMarkers) {
            item.value.remove()
        }
        for (item in mPolylines) {
            item.remove()
        }
        // Each item is removed from the map before the collections are cleared; clearing alone
        // would leave them drawn with no reference kept.
        mMarkers.clear()
        mPolylines.clear()
    }

    /**
     * 在地图上画一条线
     * @param latLngs 点集合
     * @param color  线的颜色 如0xAAFF0000
     * @param width  线的粗细
     */
    fun drawLine(latLngs: ArrayList<LatLng>, @ColorInt color: Int, width: Float) {
        val polylineOptions = PolylineOptions()
        polylineOptions.addAll(latLngs).color(color).width(width).zIndex(0).level(2)
        val polyline = mTencentMap?.addPolyline(polylineOptions)
        if (polyline != null) {
            // Only tracked when the map produced a polyline, so `removeAllMarker` can later take
            // it off.
            mPolylines.add(polyline)
        }
    }

    companion object {

        /**
         * Lazily reads the holder object, so every caller shares one manager and the same marker
         * cache.
         */
        val instance: MarkerManager by lazy { Holder.instance }
    }

    private object Holder {
        val instance = MarkerManager()
    }
}
