/*
 * Shows a paged, filterable list of travel lines. A header picks the line type, and a floating
 * filter bar sets order, departure city, destination and price. The chosen filters live in string
 * fields that loadList passes to varyTravelLines. Each response fills lineData and the paging
 * cursor, then posts a numbered message to handler, which updates the list, footer and loading
 * view. A refresh clears the cursor and rebuilds the list, the footer listener appends pages while
 * hasMore is true, and closing the filter bar after a change reloads the first page.
 */
package com.bralera.intl.yyn.ui.travelline

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.badoo.mobile.util.WeakHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.section.RouteSectionItem
import com.bralera.intl.yyn.adapter.section.RouteAdapter
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.network.ApiRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.LineType
import com.bralera.intl.yyn.network.model.TravelLine
import com.bralera.intl.yyn.network.model.TravelLineList
import com.bralera.intl.yyn.network.model.TravelLineListResponse
import com.bralera.intl.yyn.task.NameRunnable
import com.bralera.intl.yyn.task.TaskManager
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.DrawableCenterTextView
import com.bralera.intl.yyn.ui.view.TravelLineListDestinationCityView
import com.bralera.intl.yyn.ui.view.TravelLineListFilterView
import com.bralera.intl.yyn.ui.view.TravelLineListFilterView.TravelLineListFilterType
import com.bralera.intl.yyn.ui.view.TravelLineListHeaderView
import com.bralera.intl.yyn.ui.view.TravelLineListHeaderView.HeaderLineType
import com.bralera.intl.yyn.ui.view.TravelLineListHeaderView.SelectedType
import com.bralera.intl.yyn.ui.view.TravelLineListOrderView
import com.bralera.intl.yyn.ui.view.TravelLineListOutCityView
import com.bralera.intl.yyn.ui.view.TravelLineListPriceView
import com.bralera.intl.yyn.ui.view.calendar.CalendarUtils
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.FooterLoadingListener
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.utils.StringUtils

import kotlinx.android.synthetic.main.activity_travel_line_list.*

import retrofit2.Call
import retrofit2.Response

/**
 * onCreate must run initView before initListener and initData, because the listeners and reset()
 * reach headerView and adapter through safe calls and would silently skip them while they are
 * still null.
 */
class TravelLineListActivity : BaseActivity() {

    /**
     * Created in initView and added as the list's header row; it also carries its own order,
     * out-city, destination and price buttons that open the same filter views as the floating bar.
     */
    private var headerView: TravelLineListHeaderView? = null
    private var adapter: RouteAdapter? = null
    /**
     * Paging cursor sent with each request. It is set to "" for a refresh and replaced by the
     * context returned with every non-empty page.
     */
    private var pageContext: String? = null
    /**
     * Written in the request callbacks and read by the footer listener before it asks for another
     * page; true only while the last returned context was non-empty.
     */
    @Volatile
    private var hasMore: Boolean = false
    /**
     * Set by any filter selection and consumed in onFilterViewClosed, so closing the filter
     * without a change does not reload.
     */
    private var filterChanged = false
    /**
     * Set when a detail page is opened, so onResume reloads the first page on return.
     */
    private var needsRefresh = false
    /**
     * Pixel offset below the title bar that showFilter uses as the floating bar's top margin;
     * maintained by the scroll listener.
     */
    private var filterTop: Int = 0

    /**
     * Filled by the background task in initData and handed to the city filter views each time they
     * are opened. Both lists receive the same items.
     */
    private var commonOutCitys: ArrayList<CommonCity> = ArrayList()
    private var commonDestCitys: ArrayList<CommonCity> = ArrayList()
    private val lineData = ArrayList<TravelLine>()
    /**
     * Line type and sort both default to "1"; sort "1" is the value that clears the header's order
     * highlight.
     */
    private var lineType: String = "1"
    private var sort: String = "1"
    private var origId: String  = ""
    private var destId: String  = ""
    private var maxPrice: String  = ""
    private var miniPrice: String  = ""
    private var other: String  = ""


    // Start configuration
    private val pageSize: Int = 10
    // end configuration

    private val handler = WeakHandler(object: Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Returning false here means a late response after the activity is finishing, or
            // before the adapter exists, never touches the views.
            if (isFinishing || adapter == null) {
                return false
            }

            // The codes are shared with loadList (1 to 4) and with initData and the line-type
            // listener (5).
            when (msg.what) {
                // list data ready
                1 -> {
                    travel_line_list_view_lv.visibility = View.VISIBLE
                    travel_line_list_loading_lv.hide()
                    adapter?.setItems(lineData)
                    // Tells the footer whether another page can be requested; it reads hasMore,
                    // which the success callback set just before posting this message.
                    travel_line_list_view_lv.setFootViewAddMore(hasMore)
                    adapter?.notifyDataSetChanged()
                    travel_line_list_title_tb.rightImage.visibility = View.VISIBLE
                }
                // request failed
                2 -> {
                    // The response may be null when onResponseFailed received none; the safe cast
                    // keeps that as null.
                    travel_line_list_loading_lv.showResponseError(msg.obj as? Response<TravelLineListResponse>)
                }
                // empty list
                3 -> {
                    adapter?.clearItems()
                    adapter?.notifyDataSetChanged()
                    travel_line_list_loading_lv.showEmpty(getString(R.string.discover_line_empty))
                }
                // network error
                4 -> {
                    travel_line_list_loading_lv.showLoadFailed()
                }
                // show loading
                5 -> {
                    travel_line_list_loading_lv.showLoading()
                }
            }
            return true
        }

    })



    /**
     * Refresh starts from an empty cursor. Otherwise the stored pageContext asks for the page
     * after the ones already in lineData. The current filter fields are read when the call is
     * built.
     */
    private fun loadList(refresh: Boolean) {
        if (refresh) {
            pageContext = ""
        }
        // The request is tagged with getRequestKey() as it stands at enqueue time, so the key
        // includes every filter and the cursor used for this call.
        NetworkServices.getGuideService().varyTravelLines(lineType,sort,origId,destId,maxPrice,miniPrice,pageSize,pageContext).enqueue(object : ApiRequest<TravelLineListResponse>(getRequestKey()) {
            override fun onResponseFailed(call: Call<TravelLineListResponse>, response: Response<TravelLineListResponse>?) {
                val msg = Message()
                msg.what = 2
                msg.obj = response
                handler.sendMessage(msg)
            }

            override fun onSuccess(call: Call<TravelLineListResponse>, response: Response<TravelLineListResponse>) {
                // The response is dropped when the key built from the current fields no longer
                // equals path. For example, if the user picked another sort before this page came
                // back, the key differs and the stale page is never merged into lineData.
                if (this@TravelLineListActivity.getRequestKey() != path) {
                    return
                }
                val responseData = response.body()!!
                val data: TravelLineList? = responseData.data
                if (refresh) {
                    lineData.clear()
                    // An empty first page shows the empty state through message 3 instead of an
                    // empty list.
                    if (data == null || data.list.isEmpty()) {
                        hasMore = false
                        handler.sendEmptyMessage(3)
                        return
                    }
                    lineData.addAll(data.list)
                    pageContext = data.context
                    // A page of 10 lines with a non-empty context gives hasMore = true; a later
                    // page with an empty context ends paging.
                    hasMore = !TextUtils.isEmpty(pageContext)
                    handler.sendEmptyMessage(1)
                } else {
                    // An empty later page only stops paging. Message 1 is still sent so the footer
                    // stops offering more and the rows already loaded stay.
                    if (data == null || data.list.isEmpty()) {
                        hasMore = false
                    } else {
                        lineData.addAll(data.list)
                        pageContext = data.context
                        hasMore = !TextUtils.isEmpty(pageContext)
                    }
                    handler.sendEmptyMessage(1)
                }
            }

            override fun onError(call: Call<TravelLineListResponse>, t: Throwable) {
                handler.sendEmptyMessage(4)
            }
        })
    }

    private fun hideFilter() {
        // INVISIBLE keeps the container's layout space, so hiding it does not shift the constraint
        // layout.
        if (layout_travel_line_list_filter_container.visibility != View.INVISIBLE) {
            layout_travel_line_list_filter_container.visibility = View.INVISIBLE
        }
    }

    private fun showFilter() {
        // The early return means filterTop is applied only when the bar goes from hidden to
        // visible.
        if (layout_travel_line_list_filter_container.visibility == View.VISIBLE) {
            return
        }
        layout_travel_line_list_filter_container.visibility = View.VISIBLE
        // The bar is re-anchored by cloning the current constraints, pinning its top to the title
        // bar's bottom with filterTop as margin, and applying them back to the root layout.
        val constraintSet = ConstraintSet()
        constraintSet.clone(travel_line_list_layout)
        constraintSet.connect(layout_travel_line_list_filter_container.id,
                ConstraintSet.TOP, travel_line_list_title_tb.id, ConstraintSet.BOTTOM, filterTop)
        constraintSet.applyTo(travel_line_list_layout)
    }

    private fun scrollToTop() {
        travel_line_list_view_lv.smoothScrollToPosition(0)
    }

    /**
     * Shows the loading view first, fills the city lists on TaskManager's queue, then resets the
     * filters so the first request uses the defaults.
     */
    private fun initData() {
        handler.sendEmptyMessage(5)
        val task = object : NameRunnable() {
            override fun execute() {
                try {
                    val commonCityListE = CityManager.getHotCityList()
                    CityManager.refreshCityList()
                    // The default city is put at index 0 of both lists only when the hot-city list
                    // is non-empty; otherwise both lists stay empty.
                    if(commonCityListE != null && commonCityListE.getList().size>0) {
                        for ((_, value) in commonCityListE.getList()) {
                            val commonCities = value as ArrayList<CommonCity>?
                            if (commonCities != null && commonCities.size>0) {
                                for (item in commonCities) {
                                    if (item != null) {
                                        commonOutCitys.add(item)
                                        commonDestCitys.add(item)
                                    }
                                }
                            }
                        }
                        commonOutCitys.add(0, CityManager.getDefaultCity())
                        commonDestCitys.add(0, CityManager.getDefaultCity())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun name(): String {
                return "init data"
            }
        }

        TaskManager.INSTANCE.enqueueRunnable(task)
        // reset() comes before loadList(true) so the first request is built from the default
        // filters and the day-tour timestamp.
        reset()
        loadList(true)
    }

    private fun initListener() {
        travel_line_list_title_tb.rightImage.setOnClickListener {
            TravelSearchActivity.startIntent(this@TravelLineListActivity)
        }
        travel_line_list_loading_lv.setRetryListener(object : Runnable {
            override fun run() {
                loadList(true)
            }
        })
        travel_line_list_view_lv.setFooterLoadingListener(object : FooterLoadingListener {
            override fun onLoading() {
                // Further pages are requested only while the last response left a non-empty
                // cursor; retry takes the same path.
                if (hasMore) {
                    loadList(false)
                }
            }
            override fun onRetry() {
                onLoading()
            }
        })
        travel_line_list_view_lv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val maxMoveDistance = DimensionUtil.dpToPx(40f).toInt()
            private val layoutManager: LinearLayoutManager = travel_line_list_view_lv.layoutManager as LinearLayoutManager
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // While the header row is on screen and its bottom is at least 40 dp down, the
                // floating bar stays hidden and filterTop remembers that bottom less 40 dp. At 3
                // px per dp, a bottom of 300 px gives 300 − 120 = 180 px. Once the header scrolls
                // further, filterTop drops to 0 and the bar is pinned under the title bar.
                if (layoutManager.findFirstVisibleItemPosition() == 0
                        && layoutManager.findViewByPosition(0)!!.bottom >= maxMoveDistance) {
                    filterTop = layoutManager.findViewByPosition(0)!!.bottom - maxMoveDistance
                    hideFilter()
                } else {
                    filterTop = 0
                    showFilter()
                }
            }
        })
        travel_line_list_filter_view.setOnFilterViewStatusListener(object : TravelLineListFilterView.OnFilterViewStatusListener {
            override fun onFilterViewOpened() {
                showFilter()
            }
            @SuppressLint("LogNotTimber")
            override fun onFilterViewClosed() {
                hideFilter()
                scrollToTop()
                CodeUtil.hideSoftKeyboard(this@TravelLineListActivity)
                if (filterChanged) {
                    filterChanged = false
                    loadList(true)
                }
            }
        })

        adapter?.setItemClickListener(object : SimpleListAdapter.OnItemClickListener<RouteSectionItem> {
            override fun onItemClick(view: View?, item: RouteSectionItem, position: Int, type: Int) {
                if(!TextUtils.isEmpty(item.detailUrl())) {
                    // Marks the list for a reload when this activity resumes after the detail
                    // page.
                    needsRefresh = true
                    TravelLineDetailActivity.startIntent(this@TravelLineListActivity,item.detailUrl())
                }
            }
        })
        headerView?.setOnTravelLineListHeaderChangeListener(object : TravelLineListHeaderView.OnTravelLineListHeaderChangeListener {
            // Changing the line type clears every other filter through reset() and loads the
            // first page of the new type.
            override fun onHeaderLineTypeSelected(type: Int) {
                lineType = type.toString()
                reset()
                handler.sendEmptyMessage(5)
                loadList(true)
            }
        })
        // The header button and the floating bar button open the same order view, and the floating
        // bar's TextView is passed in both cases.
        headerView?.findViewById<DrawableCenterTextView>(R.id.view_travel_line_list_header_order)?.setOnClickListener {
            applyFilter(TravelLineListFilterType.ORDER, view_travel_line_list_filter_order)
        }
        view_travel_line_list_filter_order.setOnClickListener {
            applyFilter(TravelLineListFilterType.ORDER, view_travel_line_list_filter_order)
        }
        // Each selection listener follows the same steps: set filterChanged, store the value,
        // highlight or clear the header button, then close the filter view. The reload happens in
        // onFilterViewClosed.
        travel_line_list_filter_view.findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).setOnTravelLineOrderChangeListener(object : TravelLineListOrderView.OnTravelLineOrderChangeListener {
            override fun onOrderTypeChanged(orderType: Int) {
                filterChanged = true
                sort = orderType.toString()
                // "1" is the default order, so it clears the header highlight; any other order
                // lights it.
                if (sort == "1") {
                    headerView?.selectedScreening(SelectedType.ORDER.value,false)
                } else {
                    headerView?.selectedScreening(SelectedType.ORDER.value,true)
                }
                travel_line_list_filter_view.closeFilterView()
            }
        })
        // The city list is passed to the view on every open, so it shows whatever the background
        // task in initData has added by then.
        headerView?.findViewById<DrawableCenterTextView>(R.id.view_travel_line_list_header_out)?.setOnClickListener {
            applyFilter(TravelLineListFilterType.OUT, view_travel_line_list_filter_out)
            travel_line_list_filter_view.findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).setData(commonOutCitys)
        }
        view_travel_line_list_filter_out.setOnClickListener {
            applyFilter(TravelLineListFilterType.OUT, view_travel_line_list_filter_out)
            travel_line_list_filter_view.findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).setData(commonOutCitys)
        }
        travel_line_list_filter_view.findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).setOnOutCityChangeListener(object : TravelLineListOutCityView.OnOutCityChangeListener {
            override fun onCitySelected(city: CommonCity) {
                filterChanged = true
                origId = city.id
                // An empty city id means no departure filter, and the header button is shown as
                // unselected.
                if (origId == "") {
                    headerView?.selectedScreening(SelectedType.OUT_CITY.value,false)
                } else {
                    headerView?.selectedScreening(SelectedType.OUT_CITY.value,true)
                }
                travel_line_list_filter_view.closeFilterView()
            }
        })
        headerView?.findViewById<DrawableCenterTextView>(R.id.view_travel_line_list_header_destination)?.setOnClickListener {
            applyFilter(TravelLineListFilterType.DESTINATION, view_travel_line_list_filter_destination)
            travel_line_list_filter_view.findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).setData(commonDestCitys)
        }
        view_travel_line_list_filter_destination.setOnClickListener {
            applyFilter(TravelLineListFilterType.DESTINATION, view_travel_line_list_filter_destination)
            travel_line_list_filter_view.findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).setData(commonDestCitys)
        }
        travel_line_list_filter_view.findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).setOnDestinationChangeListener(object : TravelLineListDestinationCityView.OnDestinationCityChangeListener{
            override fun onDestinationCitySelected(city: CommonCity) {
                filterChanged = true
                destId = city.id
                if (destId == "") {
                    headerView?.selectedScreening(SelectedType.DEST_CITY.value,false)
                } else {
                    headerView?.selectedScreening(SelectedType.DEST_CITY.value,true)
                }
                travel_line_list_filter_view.closeFilterView()
            }
        })
        headerView?.findViewById<DrawableCenterTextView>(R.id.view_travel_line_list_header_price)?.setOnClickListener {
            applyFilter(TravelLineListFilterType.PRICE, view_travel_line_list_filter_price)
        }
        view_travel_line_list_filter_price.setOnClickListener {
            applyFilter(TravelLineListFilterType.PRICE, view_travel_line_list_filter_price)
        }
        travel_line_list_filter_view.findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).setOnPriceChangeListener(object : TravelLineListPriceView.OnPriceChangeListener {
            override fun onPriceRangeSelected(mini_price: String,max_price: String) {
                filterChanged = true
                maxPrice = max_price
                miniPrice = mini_price
                // The price highlight clears only when both bounds are empty; a single bound keeps
                // it lit.
                if (maxPrice == "" && miniPrice == "") {
                    headerView?.selectedScreening(SelectedType.PRICE.value,false)
                } else {
                    headerView?.selectedScreening(SelectedType.PRICE.value,true)
                }
                travel_line_list_filter_view.closeFilterView()
            }
        })
    }

    private fun initView() {

        travel_line_list_title_tb.setBackClickListener(this)
        travel_line_list_title_tb.setBackgroundResource(R.color.color_f8f8f8)
        travel_line_list_title_tb.setRightImageEnabled(true)
        travel_line_list_title_tb.setRightImageResource(R.drawable.icon_travel_line_search)
        headerView = TravelLineListHeaderView(this) // init headerView
        // The route adapter is wrapped in a header wrapper holding headerView, wrapped again, and
        // then placed inside PullToRefreshAdapter, which becomes the list's adapter.
        adapter = RouteAdapter(travel_line_list_view_lv, Int.MAX_VALUE)
        val headerAdapter = HeaderAdapterWrapper(adapter!!)
        headerAdapter.addHeaderView(headerView)
        travel_line_list_view_lv.adapter = PullToRefreshAdapter(HeaderAdapterWrapper(headerAdapter), false, true)
        // divider
        val builderList = HorizontalDividerItemDecoration.Builder(this)
        // The divider filter matches only adapter position 0, and the divider size comes from a
        // resource with a transparent colour.
        builderList.positionFilter(FirstItemDividerFilter)
        builderList.sizeResId(R.dimen.recycler_view_divider_zero)
        builderList.color(0)
        builderList.showLastDivider()
        val dividerList: FlexibleDividerDecoration = builderList.build()
        travel_line_list_view_lv.addItemDecoration(dividerList)
        // The line type comes from the "checkedId" extra with "1" as the fallback. It is used as
        // text for the request and as an Int for the header.
        lineType = IntentUtils.getStringExtra(intent, "checkedId", "1").toString()
        val listData = IntentUtils.getStringExtra(intent, "data", "")
        // The "data" extra holds a JSON array of LineType, and the parsed list fills the header's
        // line-type choices.
        val lineTypeList: ArrayList<LineType> = parseLineTypes(listData)
        headerView?.setData(lineType.toInt(), lineTypeList)
        headerView?.selectedNavigation(lineType.toInt())
        val filterLayout: LinearLayout = layout_travel_line_list_filter
        val filterContainer: HorizontalScrollView = layout_travel_line_list_filter_container
        // The fitter runs after the first layout pass, once the filter row and its scroll
        // container have measured widths.
        filterContainer.viewTreeObserver.addOnGlobalLayoutListener(FilterLayoutFitter(filterLayout, filterContainer))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel_line_list)
        initView()
        initListener()
        initData()
    }

    /**
     * Reloads from the first page only after a detail page was opened, then clears the flag so
     * later resumes do not reload.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            loadList(true)
        }
    }

    /**
     * Opens the requested filter panel and makes sure the floating bar is visible to show it.
     */
    private fun applyFilter(type: TravelLineListFilterType, view: TextView) {
        travel_line_list_filter_view.switchFilterView(type, view)
        showFilter()
    }

    private fun parseLineTypes(jsonString: String): ArrayList<LineType> {
        try {
            // Any parse error returns an empty list, so the header gets no line types instead of
            // the screen failing.
            val items : ArrayList<LineType> = Gson().fromJson<ArrayList<LineType>>(jsonString, object : TypeToken<ArrayList<LineType>>() {}.type)
            return items
        } catch (e: Exception) {
            return ArrayList()
        }
    }

    /**
     * Clears the list and cursor and restores every filter to its default. The filter view and the
     * header highlights are reset to match, so the visible state and the request fields agree.
     */
    fun reset() {
        lineData.clear()
        adapter?.clearItems()
        adapter?.notifyDataSetChanged()
        sort = "1"
        origId = ""
        destId = ""
        maxPrice = ""
        miniPrice = ""
        pageContext = ""
        hasMore = false
        // Only for day tours, other holds the time of tomorrow's check-in calendar date divided by
        // 1000, as text; every other line type leaves it empty. It enters the request key.
        other = if(lineType == HeaderLineType.A_DAY_TOUR.value.toString()) {
                    CalendarUtils.getCheckInDay().calendarTomorrow.date.time.div(1000).toString()
                } else {
                    ""
                }
        travel_line_list_filter_view.reset()
        headerView?.resetSelectedTextView()
    }

    /**
     * Concatenates all filters, other and the cursor. For example, lineType "2", sort "3", origId
     * "7" and everything else empty give "237". loadList tags each request with this key and
     * checks it again when the response arrives.
     */
    fun getRequestKey(): String {
        return lineType + sort + origId + destId + maxPrice + miniPrice + other + StringUtils.nullToEmpty(pageContext)
    }

    /**
     * Gives the status bar the same colour as the title bar background set in initView.
     */
    override fun createImmersionBar(immersionBar: ImmersionBar?): ImmersionBar {
        return super.createImmersionBar(immersionBar).statusBarColor(R.color.color_f8f8f8)
    }

    /**
     * When the filter buttons together are narrower than their scroll container, each button gets
     * a minimum width of a quarter of the container and all its margins are removed. For example,
     * a 1080 px container gives 270 px per button.
     */
    private class FilterLayoutFitter(private val filterLayout: LinearLayout, private val filterContainer: HorizontalScrollView) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            if (filterLayout.width < filterContainer.width) {
                val childCount = filterLayout.childCount
                for (i in 0 until childCount) {
                    val v = filterLayout.getChildAt(i)
                    val params = v.layoutParams as LinearLayout.LayoutParams
                    v.minimumWidth = filterContainer.width / 4
                    params.setMarginStart(0)
                    params.setMarginEnd(0)
                    params.setMargins(0,0,0,0)
                    v.layoutParams = params
                }
            }
            // The listener removes itself after the first global layout, so the widths are
            // adjusted only once.
            filterContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    private object FirstItemDividerFilter : FlexibleDividerDecoration.PositionFilter {
        /**
         * Matches only the first adapter position.
         */
        override fun matches(position: Int, parent: RecyclerView?): Boolean = position == 0
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context, checkedId: String?, listData: String?) {
            // Extras are added only when non-empty. Without "checkedId", initView falls back to
            // line type "1".
            val intent = Intent(context, TravelLineListActivity::class.java).apply {
                if(!TextUtils.isEmpty(checkedId)) {
                    putExtra("checkedId", checkedId)
                }
                if(!TextUtils.isEmpty(listData)) {
                    putExtra("data", listData)
                }
            }
            context.startActivity(intent)
        }
    }

}
