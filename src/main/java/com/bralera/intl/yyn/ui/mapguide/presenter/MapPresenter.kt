package com.bralera.intl.yyn.ui.mapguide.presenter

import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.map.MapUtils
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.model.MapGuideData
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.network.model.MapGuideResp
import com.bralera.intl.yyn.ui.mapguide.MarkerManager
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity
import com.bralera.intl.yyn.ui.mapguide.view.MapInfoCard
import com.bralera.intl.yyn.ui.mapguide.view.MapInfoWindow
import retrofit2.Call
import retrofit2.Response

/**
 * Base of the map guide tabs. Each tab loads its points for the whole scenic area (the request
 * bounds are left null) and, once the user moves the map, for the box the map shows; it draws one
 * marker per point through the shared MarkerManager, fills the
 * bottom sheet list, and shows an info card for the selected point. Load states are reported to
 * the activity's mScenicHandler: 1 loaded, 2 response error, 3 empty, 4 load failed, 5 loading.
 */
abstract class MapPresenter(val activity: GuideMapActivity) {
    private var guideResp: MapGuideResp? = null
    private var showing = false
    private var paused = false
    private var call: Call<MapGuideResp>? = null
    private var selectedMarker: Marker? = null
    private var infoPopupWindow: PopupWindow? = null
    /** Where moveCameraTo sent the camera; that move is not the user's and asks for nothing. */
    private var cameraTarget: LatLng? = null

    /**
     * Key of the tab; it must equal the key the factory creates this presenter for.
     */
    abstract fun getTabKey(): String

    /**
     * Sends the request for the tab's points inside the upper-left / lower-right bounds (which may
     * be null for the whole area), normally by passing the call to loadData(call).
     */
    abstract fun requestData(ulLat: Double?, ulLng: Double?, lrLat: Double?, lrLng: Double?)

    open fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_poi_small)
    }

    open fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.guide_map_poi_big)
    }

    /** Icon of an unselected marker. */
    open fun getNormalMarker(poi: MapGuidePoi?): BitmapDescriptor = getSmallIcon(poi)

    /** Icon of the selected marker. */
    open fun getSelectMarker(poi: MapGuidePoi?): BitmapDescriptor = getLargeIcon(poi)

    open fun getNormalZindex(poi: MapGuidePoi): Float = 0f

    /** The selected marker is drawn above every unselected one. */
    open fun getSelectZindex(poi: MapGuidePoi): Float = 2f

    /** Whether loadData asks the server again when this tab already has data. */
    open fun shouldReload(): Boolean = true

    fun getGuideResp(): MapGuideResp? = guideResp

    fun getMarkerManager(): MarkerManager = MarkerManager.instance

    fun isShowing(): Boolean = showing && !paused

    fun isReady(): Boolean = showing && guideResp != null

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun show() {
        showing = true
        paused = false
        getMarkerManager().init(activity.mTencentMap)
    }

    fun hide() {
        showing = false
        call?.cancel()
        call = null
        dismissInfoWindow()
        selectedMarker = null
        getMarkerManager().removeAllMarker()
    }

    /** Called when the tab is shown again: any selection or open card of the last visit is dropped. */
    fun refresh() {
        dismissInfoWindow()
        selectedMarker = null
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
    }

    /**
     * Loads the tab's points. Data already loaded is shown again without a request when
     * shouldReload() is false.
     */
    fun loadData() {
        if (guideResp != null && !shouldReload()) {
            activity.mScenicHandler.sendEmptyMessage(1)
            showData()
            return
        }
        activity.mScenicHandler.sendEmptyMessage(5)
        requestData(null, null, null, null)
    }

    /**
     * Runs the tab's request; a request still running is cancelled first. A body whose point
     * list is empty counts as empty.
     */
    fun loadData(call: Call<MapGuideResp>) {
        this.call?.cancel()
        this.call = call
        call.enqueue(object : BaseNetRequest<MapGuideResp>() {
            override fun onSuccess(call: Call<MapGuideResp>, response: Response<MapGuideResp>) {
                super.onSuccess(call, response)
                val body = response.body()
                if (body?.data?.list.isNullOrEmpty()) {
                    activity.mScenicHandler.sendMessage(Message.obtain(null, 3, activity.getString(R.string.no_data)))
                } else {
                    guideResp = body
                    activity.mScenicHandler.sendEmptyMessage(1)
                    if (showing) {
                        showData()
                    }
                }
            }

            override fun onResponseFailed(call: Call<MapGuideResp>, response: Response<MapGuideResp>?) {
                super.onResponseFailed(call, response)
                activity.mScenicHandler.sendMessage(Message.obtain(null, 2, response))
            }

            override fun onError(call: Call<MapGuideResp>, t: Throwable) {
                super.onError(call, t)
                if (!call.isCanceled) {
                    activity.mScenicHandler.sendEmptyMessage(4)
                }
            }
        })
    }

    /**
     * Draws one marker per point with a location, then fills the sheet header and list.
     */
    open fun showData() {
        val data = guideResp?.data ?: return
        val markerManager = getMarkerManager()
        markerManager.removeAllMarker()
        selectedMarker = null
        data.list?.forEach { poi ->
            poi.loc?.let {
                markerManager.addMarker(LatLng(it.lat, it.lng), getNormalZindex(poi), getNormalMarker(poi), poi)
            }
        }
        bindHeader(data)
        setBottomSheetData(data)
        afterShowData(true)
    }

    /** Header above the sheet list; none by default. */
    open fun bindHeader(data: MapGuideData) {
    }

    open fun setBottomSheetData(data: MapGuideData) {
        activity.getBottomSheetView().setData(data)
    }

    /** Called after the points are drawn; fromServer is true for a fresh response. */
    open fun afterShowData(fromServer: Boolean) {
    }

    /** The bottom sheet hands its data back once this tab reports ready. */
    fun updateData(data: MapGuideData) {
        if (guideResp?.data !== data) {
            guideResp = MapGuideResp(data)
        }
    }

    /** Binds one row of the bottom sheet list; a tap selects the point. */
    fun createItemBinder(pois: List<MapGuidePoi>): (View, MapGuidePoi) -> Unit {
        return { view, poi ->
            view.findViewById<TextView>(R.id.tvPoiName)?.text = poi.name
            view.findViewById<TextView>(R.id.tvPoiDesc)?.text = poi.desc
            view.isSelected = poi.isSelected
            bindLocalListData(view, poi, pois)
            view.setOnClickListener {
                activity.getBottomSheetView().onSelectItem(poi)
            }
        }
    }

    /** Extra binding of a list row for tabs that show more than name and description. */
    open fun bindLocalListData(view: View, data: MapGuidePoi, list: List<MapGuidePoi>) {
    }

    /** Action for the selected row: select its marker and move the camera to it. */
    fun selectPoi(poi: MapGuidePoi): () -> Unit {
        return {
            getMarkerManager().getMarker(poi.loc)?.let { marker ->
                selectMarker(marker, poi, true)
            }
            poi.loc?.let { moveCameraTo(LatLng(it.lat, it.lng)) }
        }
    }

    /** Called when a route is chosen; only the routes tab has routes. */
    open fun onLineSelect(line: MapGuidePoi?) {
    }

    /** Action of a card's right button; by default it centres the map on the point. */
    open fun getRightClick(poi: MapGuidePoi, marker: Marker?): () -> Unit {
        return {
            poi.loc?.let { moveCameraTo(LatLng(it.lat, it.lng)) }
        }
    }

    /**
     * Gives the marker the selected icon and z-index and the previous one its normal look again;
     * with updateInfoWindow the card window is (re)built for the point.
     */
    fun selectMarker(marker: Marker, poi: MapGuidePoi, updateInfoWindow: Boolean) {
        selectedMarker?.let { old ->
            if (old !== marker) {
                (old.tag as? MapGuidePoi)?.let {
                    old.setIcon(getNormalMarker(it))
                    old.zIndex = getNormalZindex(it)
                }
            }
        }
        marker.setIcon(getSelectMarker(poi))
        marker.zIndex = getSelectZindex(poi)
        selectedMarker = marker
        if (updateInfoWindow) {
            showInfoWindow(poi, marker)
        }
    }

    fun infoPopupWindow(): PopupWindow? {
        if (infoPopupWindow == null) {
            infoPopupWindow = PopupWindow(MapInfoWindow(activity), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setBackgroundDrawable(ColorDrawable(0x00000000))
                isOutsideTouchable = false
                setOnDismissListener {
                    activity.onMapInfoWindowDissmiss()
                }
            }
        }
        return infoPopupWindow
    }

    /** The card window for the point; by default one card for the point alone. */
    open fun setupInfoView(poi: MapGuidePoi, marker: Marker?): MapInfoWindow? {
        val view = infoPopupWindow()?.contentView as? MapInfoWindow ?: return null
        view.setup(listOf(poi)) { card, p, index ->
            bindcard(card, p, index)
        }
        return view
    }

    open fun bindcard(card: MapInfoCard, poi: MapGuidePoi, index: Int) {
        card.setTitle(poi.name)
        card.setDesc(poi.desc)
        // A reused card may still show the button of the point it showed before.
        card.hideRightButton()
    }

    private fun showInfoWindow(poi: MapGuidePoi, marker: Marker?) {
        if (activity.isFinishing) return
        setupInfoView(poi, marker) ?: return
        infoPopupWindow()?.let { popup ->
            if (!popup.isShowing) {
                popup.showAtLocation(activity.getPopupLayoutView(), Gravity.BOTTOM, 0, 0)
                activity.onMapInfoWindowShow()
            }
        }
    }

    private fun dismissInfoWindow() {
        infoPopupWindow?.takeIf { it.isShowing }?.dismiss()
    }

    fun onMarkerClick(marker: Marker?) {
        val poi = marker?.tag as? MapGuidePoi ?: return
        selectMarker(marker, poi, true)
        activity.getBottomSheetView().onSelectItem(poi)
    }

    /** A tap on the map away from markers closes the card and clears the selection. */
    fun onMapClick(latLng: LatLng?) {
        dismissInfoWindow()
        selectedMarker?.let { old ->
            (old.tag as? MapGuidePoi)?.let {
                old.setIcon(getNormalMarker(it))
                old.zIndex = getNormalZindex(it)
            }
        }
        selectedMarker = null
    }

    fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    /** After the user moves the map, a tab that reloads asks for its points inside the box shown. */
    fun onCameraChangeFinished(cameraPosition: CameraPosition?) {
        val target = cameraPosition?.target ?: return
        if (!isReady() || !shouldReload() ||
                (target.latitude == cameraTarget?.latitude && target.longitude == cameraTarget?.longitude)) return
        val box = activity.mTencentMap.projection.visibleRegion.latLngBounds
        requestData(box.northeast.latitude, box.southwest.longitude, box.southwest.latitude, box.northeast.longitude)
    }

    fun onLocationChanged(latLng: LatLng) {
        if (showing) {
            onLocationChangedImpl(latLng)
        }
    }

    open fun onLocationChangedImpl(latLng: LatLng) {
    }

    fun moveCameraTo(latLng: LatLng) {
        cameraTarget = latLng
        MapUtils.moveCameraToPosition(activity.mTencentMap, latLng, true, CAMERA_ZOOM)
    }

    /**
     * True when the last location fix lies inside the box around the tab's points, widened by
     * IN_SCENIC_MARGIN degrees on each side; false without a fix or without points.
     */
    fun isInScenic(): Boolean {
        val location = LocationManager.INSTANCE.getTencentLocation() ?: return false
        val locs = guideResp?.data?.list?.mapNotNull { it.loc } ?: return false
        if (locs.isEmpty()) return false
        val minLat = locs.minOf { it.lat } - IN_SCENIC_MARGIN
        val maxLat = locs.maxOf { it.lat } + IN_SCENIC_MARGIN
        val minLng = locs.minOf { it.lng } - IN_SCENIC_MARGIN
        val maxLng = locs.maxOf { it.lng } + IN_SCENIC_MARGIN
        return location.latitude in minLat..maxLat && location.longitude in minLng..maxLng
    }

    companion object {
        private const val CAMERA_ZOOM = 17f
        /** About one kilometre. */
        private const val IN_SCENIC_MARGIN = 0.01
    }
}
