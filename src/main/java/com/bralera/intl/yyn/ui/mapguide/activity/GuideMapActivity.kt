/*
 * Shows a guide map for one scenic area, with switchable tabs, a title bar, an audio control bar
 * and a bottom sheet. It reads a scenic id and title from the intent, fetches the area's tab list,
 * builds one radio button per tab, and on each tab selection asks MapPresenterFactory to switch
 * presenters and load data. Map, camera, marker, location and lifecycle callbacks are passed on to
 * the factory's current presenter. mInMainHanlder decides whether a retry refetches the tabs or
 * reloads the presenter. The title bar, the audio control view and the bottom sheet move together
 * through shared translations and margin arithmetic.
 */
package com.bralera.intl.yyn.ui.mapguide.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.badoo.mobile.util.WeakHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setInvisible
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ScenicTab
import com.bralera.intl.yyn.network.model.ScenicTabNetresponse
import com.bralera.intl.yyn.network.model.VrInfo
import com.bralera.intl.yyn.presenter.CommonMapActivity
import com.bralera.intl.yyn.presenter.CommonMapPresenter
import com.bralera.intl.yyn.system.TravelApplication
import com.bralera.intl.yyn.ui.mapguide.presenter.MapPresenter
import com.bralera.intl.yyn.ui.mapguide.presenter.MapPresenterFactory
import com.bralera.intl.yyn.ui.mapguide.view.AudioControlView
import com.bralera.intl.yyn.ui.mapguide.view.BottomSheetView
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DimensionUtil
import timber.log.Timber
import kotlinx.android.synthetic.main.activity_map_guide.*
import retrofit2.Response
import java.util.ArrayList
import java.util.LinkedList

class GuideMapActivity : CommonMapActivity() {

    companion object {

        /**
         * Passes the id and title as the "scenic_id" and "title" extras, which retriveIntent reads
         * back under the same keys.
         */
        fun start(context: Context, scenicId: String, title: String) {
            val intent = Intent(context, GuideMapActivity::class.java)
            intent.putExtra("scenic_id", scenicId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * Pixel sizes are computed once, when the activity object is constructed.
     */
    val dp40 = DimensionUtil.dpToPx(40f).toInt()
    val dp12 = DimensionUtil.dpToPx(12f).toInt()
    val dp74 = DimensionUtil.dpToPx(74f).toInt()

    /**
     * These colors are resolved through the application instance because field initializers run
     * before the activity has a usable context.
     */
    val mainColor = ContextCompat.getColor(TravelApplication.getInstance(), R.color.color_e4621a)
    val textColor = ContextCompat.getColor(TravelApplication.getInstance(), R.color.color_262626)

    // 大于0，显示在titlebar下方，小于0，显示titlebar上方
    @Volatile
    var mControlViewBelowTitle = true

    /**
     * The distance the audio control view shifts when the title bar hides or shows, also
     * subtracted when computing margins and heights.
     */
    val titleHeight = DimensionUtil.dpToPx(96f).toInt()
    var statusHeight = 0
    var naviHeight = 0
    /**
     * Set in initView to minus the real screen height, so a fully hidden title bar sits off screen
     * above the top. For example, a 2340px screen gives -2340.
     */
    var titleTranslateY = 0

    @Volatile
    var mEnabledAutoAudio = false

    var mVrInfo: VrInfo? = null
    var mTabName: String? = null

    private lateinit var mControlView: AudioControlView

    lateinit var mFactory: MapPresenterFactory

    lateinit var mTencentMap: TencentMap

    var mScenicId: String? = null
    var mTitle: String? = null

    /**
     * True while the tab-list request is the active load; every mScenicHandler state message
     * clears it, and requestData sets it again.
     */
    @Volatile
    var mInMainHanlder = true

    /**
     * Index-aligned with mTabs; both are cleared and refilled together in setupView.
     */
    var mTabBarRadioButtons: MutableList<RadioButton> = LinkedList()

    var mTabs: MutableList<ScenicTab> = LinkedList()

    val mMapPresenter by lazy { CommonMapPresenter() }
    override fun getMapPresenter(): CommonMapPresenter {
        return mMapPresenter
    }

    override fun createImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar
    }

    /**
     * Null until mFactory has a presenter for a selected tab's path, which is why every forwarding
     * call below uses a safe call.
     */
    fun getPresenter(): MapPresenter? = mFactory.currentPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_map_guide
    }

    /**
     * mTencentMap and mFactory are lateinit and only assigned in initView, so initView has to run
     * before this method.
     */
    override fun initListener() {
        // A retry refetches the tab list while the main request is active; after that it reloads
        // only the current presenter's data.
        mLoadingView?.setRetryListener(Runnable {
            if (mInMainHanlder) {
                requestData(true)
            } else {
                mFactory.currentPresenter?.loadData()
            }
        })
        title_bar_btn_back.setOnClickListener {
            finish()
        }
        map_guide_location.setOnClickListener {
            map_guide_location_tips_tv.visibility = View.GONE
            val presenter = getPresenter()
            // Outside the scenic area, or with no presenter yet, the button only shows a tip and
            // does not move the camera.
            if (presenter == null || !presenter.isInScenic()) {
                mMapPresenter.showTips(map_guide_location_tips_tv, getString(R.string.map_location_tip), showOnce = false)
            } else {
                getLastKnownLocation()
            }
        }
        mTencentMap.setOnMarkerClickListener(this)
        mTencentMap.setOnMapClickListener(this)
    }

    override fun initView() {
        // A notch height, when present, replaces the status bar height in later layout arithmetic.
        statusHeight = if (ImmersionBar.hasNotchScreen(this)) ImmersionBar.getNotchHeight(this) else ImmersionBar.getStatusBarHeight(this)
        naviHeight = if (ImmersionBar.hasNavigationBar(this)) ImmersionBar.getNavigationBarHeight(this) else 0

        icTab = ContextCompat.getDrawable(mActivity, R.drawable.icon_triangle)
        // Both indicator drawables share a 34dp by 4dp bounds, so switching between them never
        // changes the button height.
        icTab?.setBounds(0, 0, DimensionUtil.dpToPx(34f).toInt(), DimensionUtil.dpToPx(4f).toInt())
        transparentPic = ContextCompat.getDrawable(mActivity, R.drawable.icon_triangle_default)
        transparentPic?.setBounds(0, 0, DimensionUtil.dpToPx(34f).toInt(), DimensionUtil.dpToPx(4f).toInt())

        titleTranslateY = -1 * PhoneInfoManager.INSTANCE.getScreenRealHeightCompact(this)

        setTransparentImmersionBar()

        title_bar_text?.text = mTitle
        mLoadingView = map_guide_loading_view as LoadingView

        // The control view's bottom margin leaves room for both the title and the audio bar, while
        // the sheet's maximum height reserves neither.
        mControlView = AudioPlayerManager.getInstance().addControlView(this, getAudioPlayerMarginBottom(true,true))
        getBottomSheetView().setMaxHeight(getAudioPlayerMarginBottom(false,false))

        initBottomSheetController()

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_guide_map_fragment) as? SupportMapFragment
        // finish() only schedules closing, so execution continues; the let below simply skips map
        // setup when the fragment is missing.
        if(mapFragment == null) {
            finish()
        }
        mapFragment?.let {
            val map = it.map.apply {
                setHandDrawMapEnable(true)
                uiSettings.setAllGesturesEnabled(true)
                mTencentMap = this
            }
            mMapPresenter.init(this, map, firstFocus = true)
        }

        // Created after the map is set up, so presenters built by the factory can reach
        // mTencentMap through this activity.
        mFactory = MapPresenterFactory(false,this)
    }

    /**
     * Available height = real screen height minus optional title and audio heights, 20dp, the
     * status bar and the navigation bar. For example, with a 2000px screen, 288px title, 150px
     * audio, 60px for 20dp, 80px status and 120px navigation: 2000-288-150-60-80-120 = 1302, or
     * 1740 with both flags false.
     */
    private fun getAudioPlayerMarginBottom(showTitle: Boolean, showAudio: Boolean): Int {
        val dimension = resources.getDimensionPixelSize(R.dimen.home_audio_player_margin_bottom)
        return PhoneInfoManager.INSTANCE.getScreenRealHeightCompact(this) - (if (showTitle) titleHeight else 0) - (if (showAudio) dimension else 0) - DimensionUtil.dpToPx(20f).toInt() - statusHeight - naviHeight
    }

    override fun retriveIntent() {
        mScenicId = intent?.getStringExtra("scenic_id")
        // An empty id closes the screen, but the title is still read because finish() does not
        // return early.
        if (TextUtils.isEmpty(mScenicId)) {
            finish()
        }
        mTitle = intent?.getStringExtra("title")
    }

    fun setTransparentImmersionBar() {
        mImmersionBar
                ?.reset()
                ?.transparentStatusBar()?.navigationBarColor(R.color.color_00000000)?.keyboardEnable(true)
                ?.autoNavigationBarDarkModeEnable(true)
                ?.titleBar(map_guide_titlebar)
                ?.statusBarDarkFont(true)
                ?.init()
    }

    override fun requestData(refresh: Boolean) {
        mScenicId?.let {
            // Marks the tab request as the active load so a retry repeats it.
            mInMainHanlder = true
            val call = NetworkServices.getApiService().fetchScenicTab(it)
            fetchData(call = call)
        }
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        val netResponse = response.body() as? ScenicTabNetresponse
        netResponse?.data?.let { data->
            val tabList = data.getTabList()
            if (tabList != null) {
                mTabBarRadioButtons.clear()
                mTabs.clear()
                // Holds the generated view ids in tab order, so a checked id maps back to a tab
                // index through indexOf.
                val list = ArrayList<Int>()
                for ((index, item) in tabList.withIndex()) {
                    val tabId = ViewCompat.generateViewId()
                    list.add(tabId)
                    var last = false
                    if (index == tabList.size - 1) {
                        last = true
                    }
                    mTabs.add(item)
                    // mTabs is filled even when the radio group is missing; buttons are only
                    // created when it exists.
                    title_bar_tab_radio_group?.let { tabGroup->
                        val btn = genRadioButton(mActivity, tabId, item, index, last)
                        mTabBarRadioButtons.add(btn)
                        tabGroup.addView(btn)
                    }
                }
                title_bar_tab_radio_group?.setOnCheckedChangeListener { _, checkedId ->
                    val index = list.indexOf(checkedId)
                    if (index >= 0 && index < list.size) {
                        onTabSelect(index)
                    }
                }
                // Selects the first tab at once. With an empty list, checkTab changes nothing and
                // getOrNull returns null, so no presenter is loaded.
                onTabSelect(0)
            }
            // Stored whether or not a tab list came back.
            mVrInfo = data.getVrInfo()
        }
    }

    private fun genRadioButton(context: Context, id: Int, tab: ScenicTab, index: Int, last: Boolean): RadioButton {
        val btn = RadioButton(context)
        btn.id = id
        val lp = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp40)
        // Only the outermost buttons get a 12dp outer margin, so inner buttons sit edge to edge
        // with just their 12dp padding.
        lp.marginStart = if (index == 0) {
            dp12
        } else {
            0
        }
        lp.marginEnd = if (last) {
            dp12
        } else {
            0
        }
        lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        btn.layoutParams = lp
        btn.gravity = Gravity.CENTER
        btn.setPadding(dp12, 0, dp12, 0)
        // A transparent button drawable hides the radio circle, leaving only text plus the bottom
        // indicator that checkTab sets.
        btn.setButtonDrawable(ColorDrawable(0x00000000))
        btn.textSize = 14f
        btn.includeFontPadding = false
        btn.text = tab.getName()
        return btn
    }

    fun onTabSelect(tabBarIndex: Int) {
        // The map stays hidden until onPresentLoad shows it again. A tab with no path only updates
        // the check state and mTabName.
        map_guide_mapview_fl.setGone()
        checkTab(tabBarIndex)
        val tab = mTabs.getOrNull(tabBarIndex)
        if (tab != null) {
            mTabName = tab.getName()

            tab.getPath()?.let {
                mFactory.onTabChanged(it)
                mFactory.currentPresenter?.loadData()
            }
        }
    }

    private var icTab: Drawable? = null
    private var transparentPic: Drawable? = null
    /**
     * Styles every button: the selected index gets bold, main-colored text with the visible
     * indicator, and all others get normal text with the same-sized transparent indicator.
     */
    fun checkTab(index: Int) {
        for ((i, it) in mTabBarRadioButtons.withIndex()) {
            if (index == i) {
                it.isChecked = true
                it.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                it.setTextColor(mainColor)
                it.setCompoundDrawables(null,null,null, icTab);
            } else {
                it.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                it.setTextColor(textColor)
                it.setCompoundDrawables(null,null,null, transparentPic);
            }
        }
    }

    /**
     * A control view that is already displaced is returned to 0; one at 0 is pushed down by
     * titleHeight. hideTitle mirrors this upward.
     */
    fun showTitle() {
        animTranslationY(map_guide_titlebar, 0f)
        if(mControlView.translationY != 0f) {
            animTranslationY(mControlView, 0f)
        } else {
            animTranslationY(mControlView, titleHeight.toFloat())
        }
    }

    fun hideTitle() {
        animTranslationY(map_guide_titlebar, titleTranslateY.toFloat())
        if(mControlView.translationY != 0f) {
            animTranslationY(mControlView, 0f)
        } else {
            animTranslationY(mControlView, -1f * titleHeight)
        }
    }

    /**
     * Uses the bottom sheet's animation duration so these moves stay in step with the sheet.
     */
    fun animTranslationY(view: View, translationY:Float) {
        view.animate().translationY(translationY)
                .setDuration(BottomSheetView.animDuration)
                .setInterpolator(AccelerateInterpolator())
                .start()
    }

    fun getBottomSheetView():BottomSheetView = map_guide_bottom_sheet

    fun getPopupLayoutView(): View = map_guide_root_view

    /**
     * Reveals the map, location button and sheet, then folds any control-view offset into its
     * margin via resetAudioController.
     */
    fun onPresentLoad() {
        map_guide_mapview_fl.setVisibleOnly()
        map_guide_location.setVisibleOnly()
        getBottomSheetView().setVisibleOnly()
        resetAudioController()
    }

    private fun initBottomSheetController() {
        val bottomSheetView = getBottomSheetView()
        bottomSheetView.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            //[0,1]
            override fun onSlide(bottomSheet: View, progress: Float) {
                // Progress outside [0,1] is ignored, so only slides between collapsed and expanded
                // move the views.
                if(progress>= 0 && progress <= 1) {
                    bottomSheetView.findViewById<FrameLayout>(R.id.flMask).alpha = progress

                    // At progress 0.5 on a 2340px screen, the title bar sits at -1170, halfway off
                    // screen.
                    map_guide_titlebar.translationY = titleTranslateY * progress

                    // Below the title, the control view climbs by up to titleHeight as the sheet
                    // expands. Otherwise it starts titleHeight lower and settles at 0 when fully
                    // expanded.
                    if (mControlViewBelowTitle) {
                        mControlView.translationY = - titleHeight * progress
                    } else {
                        mControlView.translationY = titleHeight* (1 - progress)
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })

        mControlView.setVisibilityListener(object : AudioControlView.OnVisibilityChangeListener {
            override fun onVisibilityChange(visiable: Int) {
                val show = visiable == View.VISIBLE
                // The sheet's maximum height grows by the audio bar's space when the control view
                // is not visible.
                bottomSheetView.setMaxHeight(getAudioPlayerMarginBottom(false, show))
            }
        })
    }

    fun resetAudioController() {
        // Converts the current translation into a bottom margin and resets translation to 0, so
        // later slides start from a known base.
        if(mControlView.translationY != 0f) {
            // reset to init
            val isControlInTitlebar = map_guide_titlebar.translationY >= 0
            mControlView.translationY = 0f
            mControlViewBelowTitle = isControlInTitlebar
            (mControlView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = getAudioPlayerMarginBottom(isControlInTitlebar,true)
            }
        }
    }

    fun getLastKnownLocation() {
        // Does nothing when no last location is known or no presenter exists.
        LocationManager.INSTANCE.getLastKnownLocation()?.let {
                getPresenter()?.moveCameraTo(LatLng(it.latitude, it.longitude))
        }
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
        try {
            // The sheet ignores touches while the camera moves, and onCameraChangeFinished enables
            // them again; presenter exceptions are only logged.
            getBottomSheetView().setTouchable(false)
            getPresenter()?.onCameraChange(cameraPosition)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onCameraChangeFinished(cameraPosition: CameraPosition?) {
        try {
            getBottomSheetView().setTouchable(true)
            getPresenter()?.onCameraChangeFinished(cameraPosition)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun onMapInfoWindowShow() {
        // Lifts the location button by 74dp while an info window is open, so the window does not
        // cover it.
        animTranslationY(map_guide_location, (dp74 * -1).toFloat())
    }

    fun onMapInfoWindowDissmiss() {
        animTranslationY(map_guide_location, 0f)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle events reach only the current presenter, if any.
        getPresenter()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getPresenter()?.onResume()
    }

    override fun onMapClick(latLng: LatLng?) {
        getPresenter()?.onMapClick(latLng)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        try {
            getPresenter()?.onMarkerClick(marker)
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Always returns true, marking the marker click as handled even when there is no presenter
        // or it throws.
        return true
    }

    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        // Only successful fixes are passed on; a null location becomes latitude and longitude 0.0.
        if(error == TencentLocation.ERROR_OK) {
            try {
                getPresenter()?.onLocationChanged(LatLng(location?.latitude?:0.0, location?.longitude?:0.0))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    // 1: loaded, 2: response error, 3: empty, 4: load failed, 5: loading
    val mScenicHandler = WeakHandler(Handler.Callback { message ->
        if(isFinishing) {
            return@Callback false
        }
        when (message.what) {
            1 -> {
                // Every state code clears mInMainHanlder, so any later retry reloads the presenter
                // instead of refetching tabs.
                mInMainHanlder = false
                mLoadingView?.visibility = View.GONE
                onPresentLoad()
            }
            2 -> {
                mInMainHanlder = false
                mLoadingView?.showResponseError(message.obj as? Response<NetResponse>)
            }
            3 -> {
                mInMainHanlder = false
                mLoadingView?.showEmpty((message.obj as? String) ?: CodeUtil.getStringById(R.string.load_empty_text))
            }
            4 -> {
                mInMainHanlder = false
                mLoadingView?.showLoadFailed()
            }
            5 -> {
                mInMainHanlder = false
                mLoadingView?.showLoading()
                // The sheet stays invisible while loading, until code 1 calls onPresentLoad.
                getBottomSheetView().setInvisible()
                if(mLoadingView == null) {
                    Timber.d("mLoadingView is null!!!")
                }
            }
        }
        // Returns true for any code, including unknown ones, so the message counts as handled.
        true
    })
}
