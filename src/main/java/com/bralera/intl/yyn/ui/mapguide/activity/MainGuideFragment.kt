/*
 * Shows a city's list of scenic spots with a banner and nearest-spot header, a sort picker and
 * keyword search. requestData and doSearchRequest run network calls whose callbacks store the
 * result in mData and post numbered messages to mHandler. The handler then switches the
 * LoadingView state, or for message 1 reveals the list and calls initData to fill the adapter,
 * header and sort options. Each request takes a new mRequestSeq value, and a callback whose value
 * is no longer current drops its result. onActivityCreated must call initView before initListener
 * and initData, because both use the adapter and header view that initView creates.
 */
package com.bralera.intl.yyn.ui.mapguide.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.event.GlobalCityChangedEvent
import com.bralera.intl.yyn.fragment.BaseImmersionFragment
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.Scenic
import com.bralera.intl.yyn.network.model.ScenicBanner
import com.bralera.intl.yyn.network.model.ScenicData
import com.bralera.intl.yyn.network.model.ScenicListNet
import com.bralera.intl.yyn.network.model.Sort
import com.bralera.intl.yyn.ui.CitySelectCommonActivity
import com.bralera.intl.yyn.ui.MainActivity
import com.bralera.intl.yyn.ui.mapguide.adapter.GuideNewListAdapter
import com.bralera.intl.yyn.ui.mapguide.view.GuideNewListFilterView
import com.bralera.intl.yyn.ui.mapguide.view.GuideNewListHeaderView
import com.bralera.intl.yyn.ui.mapguide.view.GuideNewListOrderView
import com.bralera.intl.yyn.ui.view.ClearEditText
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.utils.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Response

class MainGuideFragment : BaseImmersionFragment<MainActivity>() {

    private var mAdapter: GuideNewListAdapter? = null
    private var mHeaderView: GuideNewListHeaderView? = null
    /**
     * Last list or search result; written before message 1 is posted, then read by initData on the
     * handler's thread.
     */
    private var mData: ScenicData? = null
    private var filterTop = 0
    /**
     * Set when a sort is picked and cleared when the filter view closes, so one pick causes
     * exactly one reload.
     */
    private var isRefreshList = false
    /**
     * While null, the list request sends the sort value "auto".
     */
    private var mSelectedSort: Sort? = null
    /**
     * Index of the chosen sort; 0 selects the default text colour and icon, and the value is
     * handed back to the filter view whenever it is toggled.
     */
    private var mSelectedPosition = 0
    /**
     * False from the start of requestData until a list response arrives. onVisible reloads while
     * it is false, so a failed or never-started load is retried on the next show. Volatile so that
     * a write from a callback thread is seen by that check.
     */
    @Volatile
    var mLoaded = false
    /**
     * cityId is the city being viewed. localCityId is only set from the global city event, so
     * picking a city by hand changes cityId but keeps localCityId.
     */
    private var cityId = ""
    private var localCityId = ""
    /**
     * Current search text; when empty, edits reload the city list and the scroll listener may show
     * the floating filter bar.
     */
    private var mFilterStr = ""
    /**
     * Both request methods increment this. Example: a list request takes 1, then typing starts a
     * search that takes 2; when the list response arrives with 1 ≠ 2, it is dropped.
     */
    private var mRequestSeq = 0

    /**
     * Message codes: 1 shows and binds the list, 2 shows a response error (obj holds the Response,
     * or null if the cast fails), 3 shows the empty state, 4 shows a load failure, 5 shows the
     * spinner. While the activity is finishing or initView has not yet created the adapter,
     * messages are ignored.
     */
    private val mHandler = WeakHandler(Handler.Callback { msg ->
        if (mActivity?.isFinishing == true || mAdapter == null) return@Callback false
        when(msg.what){
            1->{
                // Success path: hide the spinner, reveal the list, hide the floating bar and bind
                // mData.
                requireView().findViewById<LoadingView>(R.id.guide_new_list_loading_lv).hide()
                val lv = requireView().findViewById<PullToRefreshRecyclerView>(R.id.guide_new_list_lv)
                lv.visibility = View.VISIBLE
                filterClose()
                initData()
            }
            2->{
                // The items are cleared in every error state, so an earlier list does not stay
                // behind the error view.
                mAdapter?.clearItems()
                mAdapter?.notifyDataSetChanged()
                requireView().findViewById<LoadingView>(R.id.guide_new_list_loading_lv).showResponseError(msg.obj as? Response<NetResponse>)
            }
            3->{
                mAdapter?.clearItems()
                mAdapter?.notifyDataSetChanged()
                requireView().findViewById<LoadingView>(R.id.guide_new_list_loading_lv).showEmpty(getString(2131755452))
            }
            4->{
                mAdapter?.clearItems()
                mAdapter?.notifyDataSetChanged()
                requireView().findViewById<LoadingView>(R.id.guide_new_list_loading_lv).showLoadFailed()
            }
            5->{
                requireView().findViewById<LoadingView>(R.id.guide_new_list_loading_lv).showLoading()
            }
        }
        true
    })

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(2131492926, container, false)
    }

    /**
     * Drops pending handler messages so no view lookups run after destruction, and undoes the
     * EventBus registration made in onActivityCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so the last posted city is delivered at once when onActivityCreated registers. For a
     * city with an empty id, the city from CityManager.getKunmingCity() is shown without a
     * request, and loading waits for onVisible. Otherwise both city ids are set and the list
     * reloads.
     */
    @Subscribe(sticky = true)
    fun onGlobalCityChanged(event: GlobalCityChangedEvent?) {
        event?.city?.let {
            if (it.id.isNullOrEmpty()) {
                cityId = CityManager.getKunmingCity().id
                view?.findViewById<TextView>(R.id.guide_new_list_city)?.text = CityManager.getKunmingCity().name
            } else {
                cityId = it.id
                localCityId = it.id
                view?.findViewById<TextView>(R.id.guide_new_list_city)?.text = it.name
                requestData()
            }
        }
    }

    @SuppressLint("DefaultLocale")
    fun initListener() {
        // Request code 256 is the one that onActivityResult accepts.
        requireView().findViewById<TextView>(R.id.guide_new_list_city).setOnClickListener {
            CitySelectCommonActivity.start(this@MainGuideFragment, 10, 256)
        }
        // set retry/input behaviour
        requireView().findViewById<LoadingView>(R.id.guide_new_list_loading_lv)?.apply {
            setOnResultEditListener(object : LoadingView.OnResultEditListener {})
            // Retry always reruns the city list request, whatever the search text.
            setRetryListener {
                // re-try to send request
                requestData()
            }
        }
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.guide_new_list_lv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The floating bar is kept hidden until the header's bottom edge has moved up to
            // within 60dp of the list's top.
            private val hoverOffset: Int = DimensionUtil.dpToPx(60f).toInt()
            private val linearLayoutManager: LinearLayoutManager = requireView().findViewById<RecyclerView>(R.id.guide_new_list_lv).layoutManager as LinearLayoutManager

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    CodeUtil.hideSoftKeyboard(mActivity)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Adapter position 0 is the header added in initView. Example with a 60dp offset
                // of 180px: header bottom at 500px gives filterTop 320 and hides the bar; header
                // bottom at 150px, or the header scrolled out, shows the bar (only when there is
                // no search text).
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && (linearLayoutManager.findViewByPosition(0)?.bottom ?: 0) >= hoverOffset) {
                    linearLayoutManager.findViewByPosition(0)?.let {
                        filterTop = it.bottom - hoverOffset
                    }
                    filterClose()  //上滑滚动到一半top小于悬停高度或者回滚的时候要断开悬停
                } else if (StringUtils.isEmpty(mFilterStr)) {
                    filterTop = 0
                    filterOpen()
                }
                // A positive dy means the content moved up; that shows the audio control, and any
                // other scroll only refreshes it.
                if (dy > 0) {
                    AudioPlayerManager.getInstance().showControlView(mActivity)
                } else {
                    AudioPlayerManager.getInstance().updateControlView(mActivity)
                }
            }
        })
        requireView().findViewById<GuideNewListFilterView>(R.id.guide_new_list_filter_view)
            .setOnFilterViewStatusListener(object : GuideNewListFilterView.OnFilterViewStatusListener {
                // While the filter dropdown is open, the floating bar must stay visible.
                override fun onFilterViewOpened() {
                    filterOpen()
                }

                @SuppressLint("LogNotTimber")
                override fun onFilterViewClosed() {
                    filterClose()
                    scrollToTop()
                    if (isRefreshList) {
                        isRefreshList = false
                        requestData()
                    }
                }
            })
        // mAdapter exists here because initView runs first. A tapped spot opens its audio_scheme
        // through DeepLinkRouter.
        mAdapter?.setItemClickListener(object : SimpleListAdapter.OnItemClickListener<Scenic?> {
            override fun onItemClick(itemView: View?, item: Scenic?, position: Int, viewType: Int) {
                item?.let {
                    DeepLinkRouter.routeUrl(activity, it.audio_scheme)
                }
            }
        })
        // The bar's order label and the header's order label both open the dropdown anchored to
        // the bar's label.
        requireView().findViewById<TextView>(R.id.view_guide_new_list_order)?.setOnClickListener {
            setSwitchFilterView(requireView().findViewById<TextView>(R.id.view_guide_new_list_order))
        }
        mHeaderView?.findViewById<TextView>(R.id.view_guide_new_list_header_order)?.setOnClickListener {
            setSwitchFilterView(requireView().findViewById<TextView>(R.id.view_guide_new_list_order))
        }
        requireView().findViewById<GuideNewListFilterView>(R.id.guide_new_list_filter_view)?.
        findViewById<GuideNewListOrderView>(R.id.view_guide_new_list_filter_order)?.setOnOrderChangeListener(object : GuideNewListOrderView.OnOrderChangeListener {
            // The sort is stored and the labels are restyled at once. The reload waits for
            // onFilterViewClosed through isRefreshList.
            override fun onOrderChanged(sort: Sort, position: Int) {
                isRefreshList = true
                mSelectedSort = sort
                mSelectedPosition = position
                val ov = requireView().findViewById<TextView>(R.id.view_guide_new_list_order)
                ov?.text = sort.getText()
                ov?.setTextColor(
                    ContextCompat.getColor(mActivity,
                        if (mSelectedPosition != 0) 2131099862 else 2131099872
                    )
                )
                ov?.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(mActivity,
                        if (mSelectedPosition != 0) 2131231289 else 2131231168
                    ), null
                )
                // The header keeps its own copy of the order label, so it is updated alongside the
                // bar's label.
                mHeaderView?.setOrderText(sort, position)
                requireView().findViewById<GuideNewListFilterView>(R.id.guide_new_list_filter_view).closeFilterView(mSelectedPosition)
            }
        })
        requireView().findViewById<ClearEditText>(R.id.guide_new_list_search_cet).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every edit fires a request: empty text reloads the city list, any other text runs a
            // search. Requests are not debounced; only the response to the newest request is
            // shown.
            override fun afterTextChanged(s: Editable) {
                mFilterStr = s.toString()
                filterList()
            }

        })

    }

    /**
     * Only a picker result with request code 256, RESULT_OK and a "select_city" extra is used. It
     * changes cityId, leaves localCityId, and reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 256 && resultCode == Activity.RESULT_OK && data != null) {
            val city = data.getParcelableExtra<CommonCity>("select_city")
            city?.let {
                view?.findViewById<TextView>(R.id.guide_new_list_city)?.text = it.name
                cityId = city.id
                requestData()
            }
        }
    }

    /**
     * Empty text means a plain list reload, which also shows the header again; any other text runs
     * a search.
     */
    private fun filterList() {
        if (StringUtils.isEmpty(mFilterStr)) {
            requestData()
        } else {
            doSearchRequest(mFilterStr)
        }
    }

    /**
     * Resets mLoaded, claims a new sequence number, shows the spinner and restores the header that
     * a search hides.
     */
    private fun requestData() {
        mLoaded = false
        val seq = ++mRequestSeq
        mHandler.sendEmptyMessage(5)
        mHeaderView?.visibility = View.VISIBLE
        // Sends the viewed city, the located city and the sort value, or "auto" when no sort has
        // been picked.
        NetworkServices.getApiService().fetchSceniclist(cityId, localCityId, mSelectedSort?.value ?: "auto")
            .enqueue(object : BaseNetRequest<ScenicListNet?>() {
                override fun onResponseFailed(call: Call<ScenicListNet?>, response: Response<ScenicListNet?>?) {
                    super.onResponseFailed(call, response)
                    // A stale failure is ignored so it cannot overwrite the newer request's state.
                    if (seq != mRequestSeq) return
                    val msg = Message.obtain()
                    msg.what = 2
                    msg.obj = response
                    mHandler.sendMessage(msg)
                }

                override fun onSuccess(call: Call<ScenicListNet?>, response: Response<ScenicListNet?>) {
                    super.onSuccess(call, response)
                    val data = response.body()?.data
                    // Current response with data leads to binding; current response without data
                    // leads to the empty state. mLoaded is set even for a stale response.
                    if (seq == mRequestSeq && data != null) {
                        mData = data
                        mHandler.sendEmptyMessage(1)
                    } else if (seq == mRequestSeq) {
                        mHandler.sendEmptyMessage(3)
                    }
                    mLoaded = true
                }

                override fun onError(call: Call<ScenicListNet?>, t: Throwable) {
                    super.onError(call, t)
                    // Network or parse errors show the load-failed view, which offers retry.
                    if (seq != mRequestSeq) return
                    mHandler.sendEmptyMessage(4)
                }
            })
    }

    /**
     * Does nothing while mData is null, as on the first call from onActivityCreated before any
     * response.
     */
    fun initData() {
        mData?.let {
            mAdapter?.setItems(it.list)
            requireView().findViewById<PullToRefreshRecyclerView>(R.id.guide_new_list_lv).setFootViewAddMore(false)
            mAdapter?.notifyDataSetChanged()
            // Every rebind returns the list to the top so the new results start at the header.
            scrollToTop()
            val list = ArrayList<Scenic>()
            // Without min_distance, the header gets only a title and an empty list. With it, the
            // other title is used and the nearest spot is passed as a one-item list.
            if (it.min_distance == null) {
                requireView().findViewById<TextView>(R.id.view_guide_new_list_title)?.text = getString(2131755269)
                mHeaderView?.setOrderTitleText(getString(2131755269))
            } else {
                requireView().findViewById<TextView>(R.id.view_guide_new_list_title)?.text = getString(2131755270)
                mHeaderView?.setOrderTitleText(getString(2131755270))
                list.add(it.min_distance)
            }
            // The safe cast passes null to the header if banner is not an ArrayList.
            mHeaderView?.setData(it.banner as? java.util.ArrayList<ScenicBanner>, list)
            requireView().findViewById<GuideNewListFilterView>(R.id.guide_new_list_filter_view)?.setOrderData(it.sort)

        }
    }

        /**
         * Runs initView, then initListener, then initData, and only while the host activity is
         * alive. Registering first can deliver the sticky city event, which may already start a
         * request.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isActivityAlive) {
            EventBus.getDefault().register(this)
            initView()
            initListener()
            initData()
        }

    }

    /**
     * Reloads whenever the last list load has not succeeded, then syncs the audio control with
     * this page.
     */
    override fun onVisible() {
        super.onVisible()
        if (!mLoaded) {
            requestData();
        }
        AudioPlayerManager.getInstance().updateControlView(mActivity)
    }
    /**
     * Used by scrollToTop; calculateSpeedPerPixel gives milliseconds per pixel, so 0.2 moves
     * 1000px in about 200ms.
     */
    inner class SmoothLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
            val scroller = object : LinearSmoothScroller(recyclerView?.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return 0.2f
                }
            }
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

    /**
     * Wrapping mAdapter in HeaderAdapterWrapper places the header at position 0, which the scroll
     * listener and ItemDecoration depend on.
     */
    fun initView() {
        mHeaderView = GuideNewListHeaderView(mActivity)
        mAdapter = GuideNewListAdapter(requireView().findViewById<PullToRefreshRecyclerView>(R.id.guide_new_list_lv), true)
        val pull2IncreaseListAdapter = HeaderAdapterWrapper(mAdapter!!)
        pull2IncreaseListAdapter.addHeaderView(mHeaderView)
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.guide_new_list_lv)?.apply {
            layoutManager = SmoothLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            adapter = PullToRefreshAdapter(pull2IncreaseListAdapter, false, false)
            // close item changeable animation
            val itemAnimator = itemAnimator
            if (itemAnimator != null) {
                // A change duration of 0 makes notifyDataSetChanged redraw the rows without a
                // change animation.
                itemAnimator.changeDuration = 0
            }
            // add bottom space margin
            addItemDecoration(ItemDecoration())
        }
    }

    /**
     * Bottom space decoration
     */
    internal inner class ItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Only the last row gets a bottom gap; itemCount is counted on the outer adapter, so it
         * includes the header. For an empty adapter the target is -1 and no row matches.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            val itemCount = parent.adapter?.itemCount ?: 0
            if (position == itemCount - 1) {
                // if the last item view, use fixed bottom space
                outRect.bottom = DimensionUtil.dpToPx(mActivity, 20f)
            }
        }
    }
    /**
     * Search scenic
     * @param keyword
     */
    private fun doSearchRequest(keyword: String?) {
        // Shares the sequence counter with requestData, so a search overrides a pending list load
        // and the other way round. The header is hidden during search.
        val seq = ++mRequestSeq
        mHandler.sendEmptyMessage(5)
        mHeaderView?.visibility = View.GONE
        NetworkServices.getApiService().searchScenicAi(keyword).enqueue(object : BaseNetRequest<ScenicListNet?>() {
            override fun onSuccess(call: Call<ScenicListNet?>, response: Response<ScenicListNet?>) {
                if (seq != mRequestSeq) return
                val data = response.body()?.data
                // A missing body, an empty list, a failed response and an error all end in the
                // same empty state; mLoaded is left unchanged.
                if (data == null || ListUtils.getSize(data.list) <= 0) {
                    mHandler.sendEmptyMessage(3)
                } else {
                    mData = data
                    mHandler.sendEmptyMessage(1)
                }
            }

            override fun onResponseFailed(call: Call<ScenicListNet?>, response: Response<ScenicListNet?>?) {
                if (seq != mRequestSeq) return
                mHandler.sendEmptyMessage(3)
            }

            override fun onError(call: Call<ScenicListNet?>, t: Throwable) {
                if (seq != mRequestSeq) return
                mHandler.sendEmptyMessage(3)
            }
        })
    }

    /**
     * Scroll to top
     */
    private fun scrollToTop() {
        // Scrolls through SmoothLinearLayoutManager, so the motion uses its fixed speed.
        val recyclerView = requireView().findViewById<PullToRefreshRecyclerView>(R.id.guide_new_list_lv)
        recyclerView.smoothScrollToPosition(0)
    }


    /**
     * Open the filter view
     */
    private fun filterOpen() {
        // The visibility check makes the repeated calls from onScrolled cheap. The bar, gradient
        // and divider are always toggled together.
        val gf = requireView().findViewById<ConstraintLayout>(R.id.guide_new_list_filter)
        if (gf.visibility != View.VISIBLE) {
            gf.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.guide_new_list_filter_gradient).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.guide_new_list_filter_line).visibility = View.VISIBLE

        }
    }

    /**
     * Close the filter view
     */
    private fun filterClose() {
        val gf = requireView().findViewById<ConstraintLayout>(R.id.guide_new_list_filter)
        // INVISIBLE rather than GONE keeps the bar's space in the layout while hidden.
        if (gf.visibility != View.INVISIBLE) {
            gf.visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.guide_new_list_filter_gradient).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.guide_new_list_filter_line).visibility = View.INVISIBLE

        }
    }
    override fun initImmersionBar() {
        super.initImmersionBar()
        // Lets ImmersionBarUtils fit the root layout around the status bar.
        ImmersionBarUtils.setupStatusBar(getImmersionBar(), requireView().findViewById<ConstraintLayout>(R.id.guide_root_view))
    }

    /**
     * Scrolls the list down by the header's height so the header leaves the screen, or by 40dp if
     * the header has no height yet. It then toggles the dropdown with the current sort index and
     * pins the floating bar. Example: a 600px header gives scrollBy(0, 600).
     */
    private fun setSwitchFilterView(textView: TextView?) {
        val headerSize = if (mHeaderView == null) 0 else mHeaderView!!.height
        val guideNewListLv: RecyclerView? = requireView().findViewById(R.id.guide_new_list_lv)
        guideNewListLv?.scrollBy(0, if (headerSize <= 0) DimensionUtil.dpToPx(40f).toInt() else headerSize)
        requireView().findViewById<GuideNewListFilterView>(R.id.guide_new_list_filter_view).switchFilterView(textView, mSelectedPosition)
        filterOpen()
    }
}
