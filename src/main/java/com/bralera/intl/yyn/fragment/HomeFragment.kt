/*
 * Builds the home screen: a pull-to-refresh list of home sections, a search bar that appears after
 * scrolling, a city picker, and a travel-line tab bar that moves into a fixed container at the top
 * once its section reaches the top. After the view is created, a 100 ms main-thread poll waits for
 * a located city and then fetches the home page for showingCity. If that fetch fails, the screen
 * falls back to a cached page for the same city or to an error state. The scroll listener tracks
 * an offset to toggle the search bar and calls updateTagbarState. That method attaches the tab bar
 * through attachFeedTagbar or hands it back through pushFeedTagbar and doPushTagBar, and isCeiling
 * records which side holds it. Login, logout, city selection and pull-to-refresh all request the
 * page again.
 */
package com.bralera.intl.yyn.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.android.typermission.APermissions
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.event.GlobalCityChangedEvent
import com.bralera.intl.yyn.home.viewproviders.items.FooterProvider
import com.bralera.intl.yyn.home.viewproviders.items.HomeButtonItemViewProvider
import com.bralera.intl.yyn.home.viewproviders.items.HomeHeaderItemViewProvider
import com.bralera.intl.yyn.home.viewproviders.sections.CitiesOfYunnanSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeBannerScetionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeHighlightsSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeItinerariesSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeThisIsYunnanSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeTravelLineSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.NearbyPlacesSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeActivitySectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.PopularLivesSectionProvider
import com.bralera.intl.yyn.home.viewproviders.sections.HomeYunnanByMonthSectionProvider
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.manager.login.EmptyLoginListener
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.manager.login.LogoutListener
import com.bralera.intl.yyn.model.HomeCache
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.model.convertHomeFragmentItemModelList
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.ResponseUtil
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.prefs.PreferenceUtils
import com.bralera.intl.yyn.task.NameRunnable
import com.bralera.intl.yyn.task.TaskManager
import com.bralera.intl.yyn.ui.CitySelectCommonActivity
import com.bralera.intl.yyn.ui.HomeSearchActivity
import com.bralera.intl.yyn.ui.MainActivity
import com.bralera.intl.yyn.ui.view.CommonDialog
import com.bralera.intl.yyn.ui.view.HomePullToRefreshHeader
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.home.CustomPtrFrameLayout
import com.bralera.intl.yyn.ui.view.home.PtrHandler
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.utils.permissions.YYNPermissions
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import com.bralera.intl.yyn.viewhelper.setVisibleOrGoneCompat
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Views are looked up with requireView() on each use, so every method that does so must run only
 * between onViewCreated and onDestroyView.
 */
class HomeFragment : BaseImmersionFragment<MainActivity>() {

    /**
     * Taken from the recycler view in initView and read by onScrolled, updateTagbarState,
     * scrollToTravelLine and showFirstPage, so all of them depend on initView having run.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Runs the city poll and the tab bar retries on the main thread, so their callbacks can touch
     * views directly.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private lateinit var homeTravelLineSectionProvider: HomeTravelLineSectionProvider

    private lateinit var homeBannerSectionProvider: HomeBannerScetionProvider

    private lateinit var homeAdapter: SimpleAdapter

    /**
     * Number of poll ticks so far; compared with 3 and with timeOut / delayTime.
     */
    private var fetchCityIdTime = 0

    /**
     * Set once at construction from the location city, which may still be empty. It is later
     * replaced by the polled location city or by a city picked in the selector. requestFirstPage
     * and the cache checks read it.
     */
    var showingCity: CommonCity = locationCity
        set(value) {
            field = value
        }

    /**
     * Recomputed on every read through findInitialCity, so each poll tick sees the latest location
     * result.
     */
    private val locationCity: CommonCity
        get() = findInitialCity()

    /**
     * Kept so showLocationDialog does not open a second dialog while one is visible.
     */
    private var locationTipsDialog: CommonDialog? = null

    private var logoutListener: LogoutListener? = null
    private var loginListener: EmptyLoginListener? = null

    /**
     * Backing list shared with homeAdapter; showFirstPage replaces its contents in place.
     */
    private val homeItems = Items()

    /**
     * Scroll distance summed from onScrolled deltas, floored at 0 and reset to 0 when the list is
     * back at its top; it is not read from the layout.
     */
    private var rvListOffset = 0
    /**
     * Threshold for the floating search bar. It starts at 85 dp in pixels and is replaced by the
     * height reported by the header item provider.
     */
    private var searchBarTop = DimensionUtil.dpToPx(85f).toInt()
    /**
     * Top edge, in pixels, at or above which the travel-line section counts as reached; the
     * travel-line provider updates it.
     */
    private var lineTabBarTop = DimensionUtil.dpToPx(38f).toInt()
    /**
     * Adapter index of the travel-line section, or -1 when the current page has none; -1 turns off
     * tab bar handling in updateTagbarState.
     */
    private var travelLineViewPosition = -1
    /**
     * Guards setUserVisibleHint, which can run before onViewCreated, when
     * homeBannerSectionProvider is still uninitialized and reading it would throw.
     */
    private var isOnViewCreateViewInit = false
    /**
     * Gap left above the travel-line section when scrollToTravelLine moves it up.
     */
    private var travelLineOffset = DimensionUtil.dpToPx(24f).toInt()
    /**
     * With a 100 ms delay, 60 000 ms gives 600 ticks, after which the poll stops if no city has
     * been found.
     */
    private var timeOut = 60000L
    private var delayTime = 100L

    /**
     * 吸顶tabbar是否正在显示
     */
    @Volatile
    private var isCeiling = false

    /**
     * Handles the city picker opened from home_city_tv with request code 263. Only an OK result
     * carrying a city whose id differs from showingCity reloads the page; cancelling or picking
     * the same city does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 263
                && resultCode == Activity.RESULT_OK) {
            val selectedCity = data?.getParcelableExtra<CommonCity>("select_city")
            if (null != selectedCity && selectedCity.id != showingCity.id) {
                changeCityAndScenic(selectedCity)
            }
        }
    }

    /**
     * Shows the startup search text when it is not blank, otherwise the default hint, and then
     * starts the city poll. It runs from onViewCreated after initView and initListener.
     */
    private fun initSearchHint() {
        val optionHint = getString(R.string.home_search_hint)
        var searchHint = optionHint
        if (!StringUtils.isBlank(StartupManager.getSearchText())) {
            searchHint = StartupManager.getSearchText()
        }
        val searchView = requireView().findViewById<TextView>(R.id.tv_search)
        searchView.text = searchHint
        dismissLoading()
        pollCityId()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_home_refresh_layout_v3, container, false)
    }

    /**
     * initView must run first because the listeners set up in initListener use linearLayoutManager
     * and homeBannerSectionProvider. The flag is set last so setUserVisibleHint acts only on a
     * fully built view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initSearchHint()
        isOnViewCreateViewInit = true
    }

    @SuppressLint("DefaultLocale")
    private fun initListener() {
        // Retry repeats the initial, non-pull request, so a failure can again fall back to the
        // cache.
        requireView().findViewById<LoadingView>(R.id.fragment_home_loading_view).setRetryListener {
            dismissLoading()
            requestFirstPage(false)
        }
        requireView().findViewById<CustomPtrFrameLayout>(R.id.fragment_home_ptr_home_layout).ptrHandler = object : PtrHandler {
            // Refresh is allowed only when no full-screen loading or error view covers the list
            // and the list cannot scroll further up, that is, it sits at its top.
            override fun checkCanDoRefresh(frame: CustomPtrFrameLayout, content: View, header: View): Boolean {
                return requireView().findViewById<LoadingView>(R.id.fragment_home_loading_view).visibility != View.VISIBLE
                        && !requireView().findViewById<PullToRefreshRecyclerView>(R.id.fragment_home_recycler_view).canScrollVertically(-1)
            }

            // The banner is paused for the refresh; onFinish resumes it because isPullRefresh is
            // true.
            override fun onRefreshBegin(frame: CustomPtrFrameLayout) {
                rvListOffset = 0
                val topSearch = requireView().findViewById<LinearLayout>(R.id.home_search_bar)
                topSearch.setGone()
                requestFirstPage(true)
                homeBannerSectionProvider.onPause()
            }
        }
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.fragment_home_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops at the very top, the summed offset may have drifted, so it
                // is reset and the search bar hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    rvListOffset = 0
                    val topSearch = requireView().findViewById<LinearLayout>(R.id.home_search_bar)
                    topSearch.setGone()
                }
            }

            // Example: with searchBarTop at 255 px, scrolling down 200 and then 100 gives an
            // offset of 300, which shows the bar; scrolling back up 400 clamps the offset to 0 and
            // hides it. With one child or none the offset is left alone, but the tab bar state is
            // still updated.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childCount = linearLayoutManager.childCount
                if (childCount > 1) {
                    rvListOffset += dy
                    rvListOffset = Math.max(rvListOffset, 0)
                    val isVisible = rvListOffset > searchBarTop
                    val topSearch = requireView().findViewById<LinearLayout>(R.id.home_search_bar)
                    topSearch.setVisibleOrGoneCompat(isVisible)
                }
                updateTagbarState()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.home_search_bar).setOnClickListener {
            HomeSearchActivity.startHomeSearch(context)
        }
        // The picked city comes back through onActivityResult, matched by request code 263.
        requireView().findViewById<TextView>(R.id.home_city_tv).setOnClickListener {
            CitySelectCommonActivity.start(this, 4, 263)
        }
        // Both listeners are kept in fields so onDestroyView can remove these exact instances.
        // Each login state change reloads the page as a pull refresh, so a failure there only
        // shows a toast and keeps the current list.
        LoginManager.getInstance().addLogoutListener(object : LogoutListener {
            override fun onLogout() {
                requestFirstPage(true)
            }
        }.also { logoutListener = it })
        LoginManager.getInstance().addLoginListener(object : EmptyLoginListener() {
            override fun onLoginSuccess(user: TravelUser?, loginType: String) {
                requestFirstPage(true)
            }
        }.also { loginListener = it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The login manager is a singleton: the next view registers its own pair.
        LoginManager.getInstance().removeLogoutListener(logoutListener)
        LoginManager.getInstance().removeLoginListener(loginListener)
    }

    /**
     * Every section provider is registered for the same model class. The banner and travel-line
     * providers are kept in fields because the fragment later pauses, resumes or queries them.
     */
    private fun initView() {
        requireView().findViewById<CustomPtrFrameLayout>(R.id.fragment_home_ptr_home_layout).setRefreshEnabled(true)
        requireView().findViewById<CustomPtrFrameLayout>(R.id.fragment_home_ptr_home_layout).headerView = requireView().findViewById<HomePullToRefreshHeader>(R.id.fragment_home_refresh_header)
        homeAdapter = SimpleAdapter(context, homeItems, requireView().findViewById<PullToRefreshRecyclerView>(R.id.fragment_home_recycler_view))
        // The header reports the search bar height, which becomes the scroll threshold for the
        // floating search bar.
        homeAdapter.register(HomeHeaderItemViewProvider { searchBarHeight ->
            searchBarTop = searchBarHeight
        }, HomeFragmentItemModelV3::class.java)
        homeAdapter.register(HomeButtonItemViewProvider(), HomeFragmentItemModelV3::class.java)
        homeBannerSectionProvider = HomeBannerScetionProvider()
        homeAdapter.register(homeBannerSectionProvider, HomeFragmentItemModelV3::class.java)
        homeAdapter.register(HomeThisIsYunnanSectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(HomeHighlightsSectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(CitiesOfYunnanSectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(HomeYunnanByMonthSectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(HomeActivitySectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(HomeItinerariesSectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(PopularLivesSectionProvider(), HomeFragmentItemModelV3::class.java)
        homeAdapter.register(NearbyPlacesSectionProvider(), HomeFragmentItemModelV3::class.java)
        // The first callback scrolls the section up after a click; the second reports the top edge
        // that updateTagbarState compares against.
        homeTravelLineSectionProvider = HomeTravelLineSectionProvider({ scrollToTravelLine(true) }, {
            lineTabBarTop = it
        })
        homeAdapter.register(homeTravelLineSectionProvider, HomeFragmentItemModelV3::class.java)
        homeAdapter.register(FooterProvider(), HomeFragmentItemModelV3::class.java)
        linearLayoutManager = (requireView().findViewById<PullToRefreshRecyclerView>(R.id.fragment_home_recycler_view).layoutManager as LinearLayoutManager)
        // The cast throws unless the layout gives the recycler view a LinearLayoutManager.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.fragment_home_recycler_view).adapter = PullToRefreshAdapter(homeAdapter as BaseRecyclerAdapter<BaseViewHolder>, false, false)
        requireView().findViewById<LinearLayout>(R.id.home_search_bar).setBackgroundColor(Color.WHITE)
    }

    private fun dismissLoading() {
        val loadingView = view?.findViewById<LoadingView>(R.id.fragment_home_loading_view)
        loadingView?.showLoading()
    }

    /**
     * Runs after each successful page load. The dialog is shown only while the stored flag is
     * still true, which is its default. Tapping either button stores false, so the dialog keeps
     * appearing only until the user first answers it.
     */
    private fun showLocationDialog() {
        if (PreferenceUtils.getBoolean2("sp_home", "key_home_need_open_location_dialog", true)) {
            if (locationTipsDialog?.isVisible != true) {
                locationTipsDialog = CommonDialog.DialogFactory.newInstance(getString(R.string.open_location_service_title),
                        getString(R.string.open_location_service_content),
                        getString(R.string.cancel),
                        getString(R.string.settings), false)
                locationTipsDialog?.setCancelListener(DisableLocationDialogListener)
                // Confirm clears the flag, then asks for coarse and fine location permission
                // together and passes the rationale text through setScene.
                locationTipsDialog?.setConfirmListener(View.OnClickListener {
                    PreferenceUtils.putBoolean("sp_home", "key_home_need_open_location_dialog", false)
                    val rationalText = getString(2131755497)
                    YYNPermissions.from(this@HomeFragment).apply {
                        permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        setScene(rationalText)
                        setListener(PermissionResultCallback())
                    }.build().request()
                })
                locationTipsDialog?.setContentTextGravity(Gravity.START)
                locationTipsDialog?.show(childFragmentManager, "")
            }
        }
    }

    private fun showLoading() {
        val loadingView = view?.findViewById<LoadingView>(R.id.fragment_home_loading_view)
        loadingView?.hide()
    }

    /**
     * 轮询定位城市，拿到后按该城市请求首页数据
     */
    private fun pollCityId() {
        // Each tick reads locationCity again. Example: if the city is found on tick 5, the page
        // was already requested on tick 3 with the old showingCity. Tick 5 then updates
        // showingCity and the shared selected city, requests the page again, posts the event and
        // stops polling. If no city ever appears, tick 3 still loads the page and polling ends on
        // tick 601.
        mainThreadHandler.postDelayed({
            fetchCityIdTime++
            if (locationCity.id.isEmpty() && fetchCityIdTime > timeOut / delayTime) {
                timber.log.Timber.d("jdoe fetch Time Out")
            } else {
                if (locationCity.id.isNotEmpty()) {
                    timber.log.Timber.d("jdoe fetchCityIdTime:${fetchCityIdTime}")
                    showingCity = locationCity
                    SelectedCity.setCity(locationCity)
                    requestFirstPage(false)
                    // Posted sticky, so EventBus keeps this latest event for subscribers that
                    // register later.
                    EventBus.getDefault().postSticky(GlobalCityChangedEvent(locationCity, HomeFragment::class.java.simpleName))
                } else if (fetchCityIdTime == 3) {
                    //三次后仍未获取到定位城市时，先请求首页数据并继续轮询
                    requestFirstPage(false)
                    // This event carries the still-empty location city.
                    EventBus.getDefault().postSticky(GlobalCityChangedEvent(locationCity, HomeFragment::class.java.simpleName))
                    pollCityId()
                } else {
                    pollCityId()
                }
            }
        }, delayTime)
    }

    /**
     * An empty id in the result means no usable location yet; pollCityId waits on exactly that.
     */
    private fun findInitialCity(): CommonCity {
        val cityId = LocationManager.INSTANCE.cityCodeIfInYunnanOrEmpty
        return CityManager.findCityByAdcode(cityId) ?: CityManager.getEmptyCity()
    }

    private fun requestFirstPage(isPullRefresh: Boolean) {
        // The request uses showingCity, the located or the picked city; cache checks below compare
        // against it too.
        NetworkServices.getApiService().fetchHome(showingCity.id).enqueue(object : BaseNetRequest<HomeResp>() {
            // The nullable view lookup makes this a no-op once the view is gone, so a late
            // response cannot crash here.
            override fun onFinish() {
                super.onFinish()
                this@HomeFragment.view?.findViewById<CustomPtrFrameLayout>(R.id.fragment_home_ptr_home_layout)?.refreshComplete()
                if (isPullRefresh) { //重新开始轮播
                    homeBannerSectionProvider.onResume()
                }
            }

            // A pull refresh keeps the current list and only shows a toast. An initial load shows
            // the cache when it belongs to showingCity and otherwise shows the error in the
            // loading view; a cache saved for another city is never shown.
            override fun onResponseFailed(call: Call<HomeResp>, response: Response<HomeResp>?) {
                super.onResponseFailed(call, response)
                if (!isActive()) return
                if (isPullRefresh) {
                    TipsToast.showThreeSeconds(ResponseUtil.getErrorMessage(response))
                } else {
                    //有当前城市的缓存时显示缓存，否则显示加载失败
                    val homeFragmentCache = HomeCache.getHomeFragmentCache()
                    if (homeFragmentCache != null
                            && homeFragmentCache.city.id == showingCity.id) {
                        showFirstPage(homeFragmentCache.data)
                        showLoading()
                        TipsToast.showThreeSeconds(ResponseUtil.getErrorMessage(response))
                    } else {
                        requireView().findViewById<LoadingView>(R.id.fragment_home_loading_view).showResponseError(response)
                    }
                }
            }

            // A null body changes nothing on screen, and the loading view stays as it was.
            override fun onSuccess(call: Call<HomeResp>, response: Response<HomeResp>) {
                super.onSuccess(call, response)
                if (!isActive()) return
                if (response.body() != null) {
                    val homeFragmentData = response.body()!!.data
                    showFirstPage(homeFragmentData)
                    showLocationDialog()
                    // Saving runs as a task queued on TaskManager. It reads showingCity and
                    // locationCity when the task runs, which may differ from their values when the
                    // response arrived.
                    TaskManager.INSTANCE.enqueueRunnable(object : NameRunnable() {
                        override fun execute() {
                            HomeCache.saveHomeFragmentCache(showingCity, locationCity, data = homeFragmentData)
                        }

                        override fun name(): String {
                            return "save cache"
                        }
                    })
                    showLoading()
                }
            }

            // Transport errors take the same path as a failed response, but use a fixed message,
            // and no toast appears when the cache is shown.
            override fun onError(call: Call<HomeResp>, t: Throwable) {
                super.onError(call, t)
                if (!isActive()) return
                if (isPullRefresh) {
                    TipsToast.showThreeSeconds(getString(R.string.load_error_string))
                } else {
                    //有当前城市的缓存时显示缓存，否则显示加载失败
                    val homeFragmentCache = HomeCache.getHomeFragmentCache()
                    if (homeFragmentCache != null
                            && homeFragmentCache.city.id == showingCity.id) {
                        showFirstPage(homeFragmentCache.data)
                        showLoading()
                    } else {
                        requireView().findViewById<LoadingView>(R.id.fragment_home_loading_view).showLoadFailed()
                    }
                }
            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBarUtils.setupStatusBar(getImmersionBar(), view?.findViewById<CustomPtrFrameLayout>(R.id.fragment_home_ptr_home_layout))
    }

    /**
     * Visibility changes are forwarded only after the view is built.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isOnViewCreateViewInit) {
            onFragmentVisible(isVisibleToUser)
        }
    }

    /**
     * 滚动到TravelLine，使其吸顶
     */
    private fun scrollToTravelLine(isClick: Boolean) {
        // Acts only on a click, only when the section is not the first adapter item, and only when
        // the section is already the first visible item. The section is then placed
        // travelLineOffset pixels below the top.
        if (isClick && travelLineViewPosition != 0) {
            val firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            if (firstCompletelyVisibleItemPosition == travelLineViewPosition) {
                linearLayoutManager.scrollToPositionWithOffset(travelLineViewPosition, travelLineOffset)
            }
        }
    }

    /**
     * When visible, the audio control is updated and the banner resumes; when hidden, the control
     * is shown and the banner pauses.
     */
    private fun onFragmentVisible(isVisible: Boolean) {
        if (isVisible) {
            AudioPlayerManager.getInstance().updateControlView(mActivity)
        } else {
            AudioPlayerManager.getInstance().showControlView(mActivity)
        }
        if (isVisible) {
            homeBannerSectionProvider.onResume()
        } else {
            homeBannerSectionProvider.onPause()
        }
    }

    /**
     * Updates both the fragment and the shared selected city before requesting the page for it.
     */
    private fun changeCityAndScenic(selectedCity: CommonCity) {

        showingCity = selectedCity
        SelectedCity.setCity(selectedCity)
        requestFirstPage(false)
    }


    /**
     * Moves the travel-line tab bar view into tab_bar_layout and tags it so pushFeedTagbar can
     * find it later, then marks the bar as stuck. If the provider returns no view, nothing changes
     * and isCeiling keeps its value.
     */
    fun attachFeedTagbar() {
        homeTravelLineSectionProvider.getTagBarView()?.apply {
            tag = "feed_tagbar"
            val flattenHeight = ViewGroup.LayoutParams.MATCH_PARENT
            val flattenWidth = ViewGroup.LayoutParams.MATCH_PARENT
            val params = LinearLayout.LayoutParams(flattenHeight, flattenWidth)
            requireView().findViewById<LinearLayout>(R.id.tab_bar_layout)?.addView(this, params)
            requireView().findViewById<LinearLayout>(R.id.tab_bar_layout).setVisibleOnly()
            isCeiling = true
        }
    }


    /**
     * Sets the flag directly, bypassing the attach and push steps.
     */
    fun setCeiling(ceiling: Boolean) {
        isCeiling = ceiling
    }

    /**
     * 顶部tab定位
     */
    private fun updateTagbarState() {
        if (travelLineViewPosition == -1) return
        // The tab bar sticks when the item just above the travel-line section is first visible and
        // the section's top has reached lineTabBarTop, or when the section itself is the first
        // visible item. A section that is not laid out yet counts as not reached.
        var isTopTraveLine = linearLayoutManager.findFirstVisibleItemPosition() == (travelLineViewPosition - 1)
                && (linearLayoutManager.findViewByPosition(travelLineViewPosition)?.let { it.top <= lineTabBarTop } ?: false)
        isTopTraveLine = isTopTraveLine || linearLayoutManager.findFirstVisibleItemPosition() == travelLineViewPosition
        // The tab bar never sticks while the loading or error view is visible.
        val tagbarWillShow = isTopTraveLine && requireView().findViewById<LoadingView>(R.id.fragment_home_loading_view).visibility != View.VISIBLE
        // Only transitions act: attach when not yet stuck, push when stuck, so repeated scroll
        // events do nothing. Example: with the section at index 7, lineTabBarTop at 100 and item
        // 7's top at 40 while item 6 is first visible, the bar sticks. Once item 5 is first
        // visible again, the bar is released.
        if (tagbarWillShow) {
            if (!isCeiling) {
                attachFeedTagbar()
            }
        } else {
            if (isCeiling) {
                pushFeedTagbar()
            }
        }
    }

    /**
     * 吸顶tabbar移出后交还给列表，未移出时延迟重试
     */
    fun doPushTagBar(view: View) {
        // Posting onto tab_bar_layout queues this check after the removal that pushFeedTagbar
        // posted earlier on the same view. If the bar has no parent, it goes back to the provider
        // and isCeiling becomes false. If it is still attached and the provider does not show it,
        // the check runs again in 500 ms through pushFeedTagbar with isRetry. If it is still
        // attached and shown, nothing happens.
        val tagbarView = view
        requireView().findViewById<LinearLayout>(R.id.tab_bar_layout).post {
            val retryPush: () -> Unit = {
                pushFeedTagbar(view, true)
            }
            if (tagbarView.parent == null) {
                homeTravelLineSectionProvider.detachTagBar(view)
                isCeiling = false
                mainThreadHandler.removeCallbacks(retryPush)
            } else if (!homeTravelLineSectionProvider.isTagBarShown(view)) {
                mainThreadHandler.postDelayed(retryPush, 500)
            }
        }
    }

    /**
     * Without isRetry, finds the tagged bar in tab_bar_layout, hides the container, posts the
     * bar's removal and then hands the bar to doPushTagBar. If there is no tagged child, nothing
     * happens and isCeiling is unchanged. With isRetry, skips the removal and checks the given
     * view again.
     */
    fun pushFeedTagbar(view: View? = null, isRetry: Boolean = false) {
        timber.log.Timber.d("isRetry: $isRetry")
        if (!isRetry) {
            this@HomeFragment.view?.findViewById<LinearLayout>(R.id.tab_bar_layout)?.apply {
                findViewWithTag<View>("feed_tagbar")?.apply {
                    requireView().findViewById<LinearLayout>(R.id.tab_bar_layout).setGone()
                    requireView().findViewById<LinearLayout>(R.id.tab_bar_layout).post {
                        requireView().findViewById<LinearLayout>(R.id.tab_bar_layout).removeView(this)
                    }
                    doPushTagBar(this)
                }
            }
        } else {
            view?.run { doPushTagBar(this) }
        }
    }

    /**
     * Rebuilds the list from a response or the cache. It sets the city label, using the all-cities
     * text for an empty name, replaces all items, jumps to the top and redraws every row.
     */
    private fun showFirstPage(data: HomeResp.InnerData) {
        val array = convertHomeFragmentItemModelList(data)

        // Records the index of the recommended itineraries item. If several are present, the last
        // one wins. If none is present, the index is reset to -1.
        travelLineViewPosition = -1
        array.forEachIndexed { index: Int, item: Any? ->
            if (item is HomeFragmentItemModelV3) {
                when (item.type) {
                    "recommended_itineraries_en" -> travelLineViewPosition = index
                }
            }
        }
        requireView().findViewById<TextView>(R.id.home_city_tv).text = showingCity.name.ifEmpty { getString(R.string.all_cities) }
        homeItems.clear()
        homeItems.addAll(array)
        linearLayoutManager.scrollToPosition(0)
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Each override only calls super, except that onDenied also calls onResultDenied and
     * onResultGranted also calls onGranted.
     */
    class PermissionResultCallback : APermissions.Callback {
        override fun onGranted() {
            super.onGranted()
        }

        override fun onResultDenied(denyList: List<String>) {
            super.onResultDenied(denyList)
        }

        override fun onDenied(denyList: List<String>) {
            super.onDenied(denyList)
            onResultDenied(denyList)
        }

        override fun onResultGranted() {
            super.onResultGranted()
            onGranted()
        }
    }

    /**
     * Cancel stores the same false flag as confirm but requests no permissions.
     */
    private object DisableLocationDialogListener : View.OnClickListener {
        override fun onClick(v: View?) {
            PreferenceUtils.putBoolean("sp_home", "key_home_need_open_location_dialog", false)
        }
    }
}
