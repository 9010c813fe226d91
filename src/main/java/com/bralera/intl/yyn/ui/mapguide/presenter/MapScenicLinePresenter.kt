/*
 * Runs the scenic-route tab of the guide map. A horizontal strip of routes sits above the bottom
 * sheet, and choosing a route redraws its road line and numbered stop markers, fills the sheet
 * list and fits the camera. Selection starts in showData or a strip tap, passes through selectLine
 * into onLineSelect, and is stored in mCurrentLine. The audio list, the card carousel and the
 * marker icons all read that field, so they follow the last selected route. doPlay swaps a marker
 * to the playing icon, and onPlayEnd turns it back into its numbered icon.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.bind
import com.bralera.intl.yyn.audio.AudioPlayerListener
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.map.MapUtils
import com.bralera.intl.yyn.model.Audio
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuideData
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.decoration.ItemSpacingDecoration
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity
import com.bralera.intl.yyn.ui.mapguide.view.MapInfoCard
import com.bralera.intl.yyn.ui.mapguide.view.MapInfoWindow
import com.bralera.intl.yyn.ui.mapguide.view.MapLineMarkerView
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.utils.dpToPx
import com.bralera.intl.yyn.viewhelper.setGoneForRecyclerViewItem
import com.bralera.intl.yyn.viewhelper.setVisibleIfGoneForRecyclerViewItem

//  景区路线
class MapScenicLinePresenter(activity: GuideMapActivity):MapAudioPresenter(activity), AudioPlayerListener {



    /**
     * Kept so selectLine can refresh the strip after it changes the selection flags; it stays null
     * until bindHeader has inflated the header.
     */
    var mGuideLineRv: RecyclerView? = null

    // 当前显示的theme
    var mCurrentLine: MapGuidePoi?=null

    override fun getTabKey(): String="scenic_routes"


    override fun shouldReload(): Boolean =false


    override fun bindHeader(data: MapGuideData) {
        // The header is inflated without a parent, so it gets its own layout params here: full
        // width and a zero height, which ConstraintLayout treats as match-constraints.
        LayoutInflater.from(activity).inflate(2131493265, null, false)?.let { header->
            header.layoutParams= ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            mGuideLineRv = header.findViewById(R.id.rvGuideLine)
            // The strip is bound to a copy of the list, but the MapGuidePoi objects inside are
            // shared, so isSelected changes made by selectLine show up once the adapter is
            // notified; with a null list the header is still handed to the bottom sheet, unbound.
            data.list?.toList()?.let { list->
                val rvGuideLine = header.findViewById<RecyclerView>(R.id.rvGuideLine)
                // A selected route colours its title and subtitle the same; an unselected one uses
                // two separate colours, and tapping the row's content area makes that route
                // current.
                rvGuideLine.bind(list, 2131493033, fun View.(mapGuidePoi: MapGuidePoi) {
                    if(mapGuidePoi.isSelected) {
                        findViewById<TextView>(R.id.tvGuideLineTitle).setTextColor(ContextCompat.getColor(activity, 2131099747))
                        findViewById<TextView>(R.id.tvGuideLineSubTitle).setTextColor(ContextCompat.getColor(activity, 2131099747))
                    }else {
                        findViewById<TextView>(R.id.tvGuideLineTitle).setTextColor(ContextCompat.getColor(activity, 2131099744))
                        findViewById<TextView>(R.id.tvGuideLineSubTitle).setTextColor(ContextCompat.getColor(activity, 2131099770))
                    }
                    findViewById<TextView>(R.id.tvGuideLineTitle).text= mapGuidePoi.name
                    findViewById<TextView>(R.id.tvGuideLineSubTitle).text= mapGuidePoi.desc

                    findViewById<LinearLayout>(R.id.llGuideLineContent).setOnClickListener {
                        selectLine(list, mapGuidePoi)
                    }
                })
                // Vertical scrolling is refused and nested scrolling is turned off, so the strip
                // only scrolls sideways.
                rvGuideLine.layoutManager= object: LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false){
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                rvGuideLine.isNestedScrollingEnabled=false

                rvGuideLine.addItemDecoration(ItemSpacingDecoration(0, dpToPx(12f).toInt()))
            }

            activity.getBottomSheetView().onSetHeaderView(header)
        }

    }

    override fun setBottomSheetData(data: MapGuideData) {
        activity.getBottomSheetView().setData(data, false)

    }

    override fun bindLocalListData(view: View, data: MapGuidePoi, list: List<MapGuidePoi>) {
        // Index is the 1-based stop number set in onLineSelect, and null counts as stop 1. Index 1
        // shows the long dot and the header, the last stop (index equal to list size) hides both,
        // and middle stops show only the dot. A one-stop list takes the first branch.
        val position = data.index ?: 1
        //  景点位置标记
        view.findViewById<LinearLayout>(R.id.llSerialNumber).setVisibleIfGoneForRecyclerViewItem(true)
        if(position - 1 == 0) {
            view.findViewById<AppCompatImageView>(R.id.ivLongDot).setVisibleIfGoneForRecyclerViewItem(true)
            view.findViewById<ConstraintLayout>(R.id.clHeader).setVisibleIfGoneForRecyclerViewItem(true)
        }else if (position - 1 == list.lastIndex) {
            view.findViewById<AppCompatImageView>(R.id.ivLongDot).setGoneForRecyclerViewItem()
            view.findViewById<ConstraintLayout>(R.id.clHeader).setGoneForRecyclerViewItem()
        }else {
            view.findViewById<AppCompatImageView>(R.id.ivLongDot).setVisibleIfGoneForRecyclerViewItem(true)
            view.findViewById<ConstraintLayout>(R.id.clHeader).setGoneForRecyclerViewItem()
        }
        // Uses the same fallback of 1 as the position above, so the badge and the row layout
        // agree.
        view.findViewById<TextView>(R.id.tvSerialNumber).text= (data.index?: 1).toString()

        //  展示收听按钮
        if(ListUtils.getSize(data.audios) > 0) {
            // The listen button appears only for stops with at least one audio; from the list it
            // is wired with no marker, unlike the card button.
            view.findViewById<TextView>(R.id.tvRightClick).setVisibleIfGoneForRecyclerViewItem(true)
            view.findViewById<TextView>(R.id.tvRightClick).setOnClickListener {
                getRightClick(data, null).invoke()
            }
        }else {
            view.findViewById<TextView>(R.id.tvRightClick).setGoneForRecyclerViewItem()
        }
    }

    override fun getAllAudios(data: MapGuideData): List<Audio> {
        // The data argument is ignored; only the current route's stops flagged isAudio are
        // converted, and the result is empty while no route is selected.
        return mCurrentLine?.pois?.filter { it.isAudio }?.map { it.convertToAudio() }
        ?: emptyList()
    }

    /**
     * Marks every entry equal to mapGuidePoi as selected and clears all others, calling
     * onLineSelect for each match; if nothing matches, all flags clear and the map is left as it
     * was.
     */
    fun selectLine(list: List<MapGuidePoi>, mapGuidePoi: MapGuidePoi) {
        list.forEach {
            it.isSelected=it ==mapGuidePoi
            if(it.isSelected) {
                onLineSelect(it)
            }
        }
        // Posting defers the full refresh until after the current callback instead of notifying
        // the adapter from inside it.
        mGuideLineRv?.post {
            mGuideLineRv?.adapter?.notifyDataSetChanged()
        }

    }

    override fun onLineSelect(line: MapGuidePoi?) {
        // A null line is ignored. Otherwise every marker is removed first, so stops of the
        // previous route don't linger.
        line ?: return
        mCurrentLine=line
        getMarkerManager().removeAllMarker()

            // 线路绘制
        getMarkerManager().drawLine(arrayListOf<LatLng>().apply {
            // Each road point becomes a vertex of the 4dp route polyline, in the order given.
            mCurrentLine?.roadPoint?.forEach {
                add(LatLng(it.lat, it.lng))
            }
        }, ContextCompat.getColor(activity, 2131099847), dpToPx(4f))

        // Collects the position of every stop that has a location, for the camera fit below.
        val builder = LatLngBounds.builder()

        // poi绘制
        mCurrentLine?.pois?.toList()?.let { list ->
            activity.getBottomSheetView().setListData(list)
            // Stop numbers are 1-based (position 0 gets index 1). A stop without loc gets no
            // marker and keeps whatever index it had.
            list.forEachIndexed { position, mapGuidePoi->
                val index = position + 1
                mapGuidePoi.loc?.let {
                    it.let { it1 ->
                        val latLng = LatLng(it1.lat, it1.lng)
                        builder.include(latLng)
                        mapGuidePoi.index = index
                        val style = if (index == 0) getNormalZindex(mapGuidePoi) else getSelectZindex(mapGuidePoi)
                        // The stop whose audio is playing gets the fixed playing icon and is
                        // remembered in playingMarker so onPlayEnd can restore it; the others get
                        // a rendered numbered icon.
                        if(AudioPlayerManager.getInstance().isCurrentAudio(mapGuidePoi.id)) {
                            playingMarker = getMarkerManager().addMarker(latLng, style, 2131231018, mapGuidePoi)
                        }else {
                            // This return leaves all of onLineSelect, so the remaining markers,
                            // the camera move and setPaused are skipped.
                            if(activity.isFinishing) return
                            getMarkerManager().addMarker(latLng, style, getBitmapDescriptor(index, true), mapGuidePoi)

                        }
                    }
                }
            }
        }

        // The camera is fitted only when the route has stops.
        if(mCurrentLine?.pois?.isNotEmpty() == true) {
            MapUtils.moveCameraToBounds(activity.mTencentMap, builder.build(), false)
        }

        setPaused(false)
    }

    override fun bindcard(card: MapInfoCard, poi: MapGuidePoi, index: Int) {
        // Base binding comes first. The listen button then looks up the stop's marker by its
        // location so playback can swap that icon, and the badge falls back to 0.
        super.bindcard(card, poi, index)


        if(ListUtils.getSize(poi.audios) >0) {
            val text = activity.getString(2131755089)
            card.setRightButton(text, 2131231137, onClick = getRightClick(poi, getMarkerManager().getMarker(poi.loc)))

        }
        card.setIndex(poi.index?: 0)

    }

    /**
     * Restores the numbered normal icon from the MapGuidePoi kept in the marker tag, using 0 if
     * the tag isn't one, then forgets the marker so a later end leaves it alone.
     */
    override fun onPlayEnd() {
        playingMarker?.let {marker->
            val data = marker.tag as? MapGuidePoi
            marker.setIcon(getBitmapDescriptor(data?.index?: 0, true))
        }
        playingMarker = null
    }


    /**
     * Builds a fresh MapLineMarkerView on each call and snapshots it into a bitmap; normal true
     * gives the unselected look and false the selected look.
     */
    fun getBitmapDescriptor(index: Int, normal: Boolean): BitmapDescriptor {
        val mapLineMarkerView = MapLineMarkerView(activity)
        mapLineMarkerView.setData(index, normal)
        return BitmapDescriptorFactory.fromView(mapLineMarkerView)
    }
    override fun showData() {
        // After the base setup, the first route is chosen automatically, which draws it on the
        // map; an empty or missing list selects nothing.
        super.showData()
        getGuideResp()?.data?.list?.toList()?.let { list->
            ListUtils.getItem(list, 0)?.let { theme->
                selectLine(list, theme)
            }
        }


        AudioPlayerManager.getInstance().refreshControlView(activity)
    }
    
    override fun setupInfoView(poi: MapGuidePoi, marker: Marker?): MapInfoWindow? {
        // Cards span the screen width minus 48dp with 6dp side margins, e.g. a 360dp-wide screen
        // gives 312dp cards, converted to pixels.
        val width = dpToPx(PhoneInfoManager.INSTANCE.getScreenWidthDp() - 24 - 24).toInt()
        val margin = dpToPx(6f).toInt()
        (infoPopupWindow()?.contentView as? MapInfoWindow)?.let { view ->
            if (view.itemDecorationCount == 0) {
                // The itemDecorationCount check adds the transparent dividers only once, though
                // the same popup view is set up on every call. Size is 18dp where the position
                // equals the adapter's item count and 0 elsewhere.
                view.addItemDecoration(DividerBuilder(view.context).apply {
                    color(Color.TRANSPARENT)
                    sizeResId(2131165566)
                    sizeProvider(FlexibleDividerDecoration.SizeProvider { position, parent ->
                        if (position == (parent.adapter?.itemCount ?: -1)) {
                            dpToPx(18f).toInt()
                        } else {
                            0
                        }
                    })
                    showLastDivider()
                    showFirstDivider()
                }.build())
            }
            // Adds 10dp of bottom padding under the cards.
            view.setPadding(0, 0, 0, dpToPx(10f).toInt())

            // One card per stop of the current route; each is sized before bindcard fills it.
            mCurrentLine?.pois?.toList()?.let { list ->
                view.setup(list) { card, p, index ->
                    (card.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.width = width
                        params.marginStart = margin
                        params.marginEnd = margin
                    }
                    bindcard(card, p, index)
                }
                // Old listeners are dropped first so repeated setups don't pile up listeners
                // holding earlier lists.
                view.clearOnScrollListeners()
                view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Once scrolling stops, the first fully visible card's stop becomes the
                    // selected marker, as long as the map has a marker at its location.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // 滑动停止后选中完整可见卡片对应的标记
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            (view.layoutManager as? LinearLayoutManager)?.let { manager ->
                                ListUtils.getItem(list, manager.findFirstCompletelyVisibleItemPosition())?.let { item ->
                                    getMarkerManager().getMarker(item.loc)?.let { found ->
                                        selectMarker(found, item, false)
                                    }
                                }
                            }
                        }
                        // The base handler still runs for every state change, after the selection
                        // step.
                        super.onScrollStateChanged(recyclerView, newState)
                    }
                })
            }

            (view.layoutManager as? LinearLayoutManager)?.let { manager->
                manager.scrollToPositionWithOffset((poi.index?: 1) - 1, dpToPx(18f).toInt())
            }
            // Before returning, the carousel was scrolled so the tapped stop's card sits 18dp from
            // the start; its 1-based index 3 becomes position 2.
            return view
        }
        // Reached when the popup has no content view or it isn't a MapInfoWindow.
        return null
    }



    /**
     * The playing stop uses a fixed resource icon; any other stop gets its numbered icon in the
     * unselected style.
     */
    override fun getNormalMarker(poi: MapGuidePoi?): BitmapDescriptor {
        if(AudioPlayerManager.getInstance().isCurrentAudio(poi?.id)) {
            return BitmapDescriptorFactory.fromResource(2131231018)
        }
        return getBitmapDescriptor(poi?.index?: 0, true)
    }

    /**
     * Mirrors getNormalMarker with the selected-style icons.
     */
    override fun getSelectMarker(poi: MapGuidePoi?): BitmapDescriptor {
        if(AudioPlayerManager.getInstance().isCurrentAudio(poi?.id)) {
            return BitmapDescriptorFactory.fromResource(2131231017)
        }
        return getBitmapDescriptor(poi?.index?: 0, false)
    }

    /**
     * After the base handling, the user-paused flag is cleared, the control view is hidden with
     * its tag reset, and playback starts. The marker is then recorded as playing and given the
     * selected icon and z-index.
     */
    override fun doPlay(data: Audio, marker: Marker) {
        super.doPlay(data, marker)
        AudioPlayerManager.getInstance().setUserPaused(false)
        val controlView = AudioPlayerManager.getInstance().getControlView(activity)
        controlView?.setControlVisible(false)
        controlView?.specailTag = null
        AudioPlayerManager.getInstance().playAudio(activity, data)

        playingMarker = marker
        (marker.tag as? MapGuidePoi)?.let {
            marker.setIcon(getSelectMarker(it))
            marker.zIndex=getSelectZindex(it)
        }
    }

    /**
     * Any location update clears the paused state.
     */
    override fun onLocationChangedImpl(latLng: LatLng) {
        setPaused(false)
    }

    override fun requestData(ulLat: Double?, ulLng: Double?, lrLat: Double?, lrLng: Double?) {
        // The bounding-box arguments are ignored; routes are always fetched for the activity's
        // scenic id.
        val call = NetworkServices.getApiService().fetchScenicRoutes(activity.mScenicId)
        loadData(call)
    }
}
