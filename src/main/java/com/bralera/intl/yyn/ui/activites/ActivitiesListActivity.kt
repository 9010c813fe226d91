/*
 * Shows a screen with a horizontally snapping carousel of featured activities, a row of month tabs
 * and a vertical calendar list below them. requestData sends the activity-list request through the
 * inherited fetchData. setupView fills all three adapters from the response and builds an extra
 * "All" tab at index 0. It merges every month into that tab, dropping repeated ids and inserting
 * blank separator entries between months. Tapping a tab calls selectTab, which swaps the calendar
 * list to that tab's data; calendarData and curTab are shared by both. initView must run before
 * either, because the adapters and calendarLayoutManager are lateinit.
 */
package com.bralera.intl.yyn.ui.activites

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.Activity
import com.bralera.intl.yyn.model.ActivityListResponse
import com.bralera.intl.yyn.model.CalendarActivity
import com.bralera.intl.yyn.model.CalendarEnd
import com.bralera.intl.yyn.model.CalendarTab
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.viewhelper.setDrawableLeft
import retrofit2.Response

class ActivitiesListActivity : NetworkTempleteActivity() {
    /**
     * Turns raw app bar offsets into three states and calls onStateChanged only when the state
     * changes, not on every offset. With totalScrollRange 300, an offset of 0 gives EXPANDED, -300
     * gives COLLAPSED and -150 gives IDLE. Because currentState starts as IDLE, a first offset
     * that lands mid-range fires no callback.
     */
    abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
        enum class State {
            EXPANDED, COLLAPSED, IDLE
        }
        private var currentState = State.IDLE

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            currentState = if (verticalOffset == 0) {
                if (currentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED)
                }
                State.EXPANDED
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (currentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                State.COLLAPSED
            } else {
                if (currentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                State.IDLE
            }
        }
        abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
    }

    private lateinit var activityAdapter: SimpleAdapter
    private lateinit var calendarTabAdapter: SimpleAdapter
    private lateinit var calendarAdapter: SimpleAdapter
    private lateinit var calendarLayoutManager: LinearLayoutManager
    private val calendarData = ArrayList<CalendarTab>()

    private var curTab = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivitiesListActivity::class.java))
        }
    }

    override fun retriveIntent() {}
    /**
     * Both back buttons close the screen. The app bar listener shows the large calendar title
     * while the bar is expanded or mid-scroll, and shows the compact title bar only when it is
     * fully collapsed.
     */
    override fun initListener() {
        this.findViewById<ImageView>(R.id.activity_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ActivitiesListActivity.finish()
            }
        })
        this.findViewById<ImageView>(R.id.activity_back_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ActivitiesListActivity.finish()
            }
        })
        this.findViewById<AppBarLayout>(R.id.activity_appbar_layout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    State.EXPANDED -> {
                        this@ActivitiesListActivity.findViewById<TextView>(R.id.activities_calendar_title).setVisibility(View.VISIBLE)
                        this@ActivitiesListActivity.findViewById<ConstraintLayout>(R.id.title_bar_layout_1).setVisibility(View.INVISIBLE)
                    }
                    State.COLLAPSED -> {
                        this@ActivitiesListActivity.findViewById<TextView>(R.id.activities_calendar_title).setVisibility(View.INVISIBLE)
                        this@ActivitiesListActivity.findViewById<ConstraintLayout>(R.id.title_bar_layout_1).setVisibility(View.VISIBLE)
                    }
                    else -> {
                        this@ActivitiesListActivity.findViewById<TextView>(R.id.activities_calendar_title).setVisibility(View.VISIBLE)
                        this@ActivitiesListActivity.findViewById<ConstraintLayout>(R.id.title_bar_layout_1).setVisibility(View.INVISIBLE)
                    }
                }
            }
        })
    }

    /**
     * Sets up the three lists: the featured carousel, the month tab row and the calendar list.
     * Each adapter is created here, so setupView and selectTab depend on this having run first.
     */
    override fun initView() {
        mLoadingView = this.findViewById(R.id.activities_loading_view)
        this.findViewById<RecyclerView>(R.id.activities_recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.setHasFixedSize(true)
            // With clipping off, items can scroll through the 8dp top and 48dp bottom padding
            // instead of being cut at its edge.
            it.setClipToPadding(false)
            it.setPadding(0, DimensionUtil.dpToPx(this, 8f), 0, DimensionUtil.dpToPx(this, 48f))
            // The check keeps a second divider decoration from being stacked on the same
            // RecyclerView if this runs again.
            if (it.itemDecorationCount == 0) {
                val builder = DividerBuilder(this)
                // A color of 0 is fully transparent ARGB, so the divider acts only as spacing
                // whose size comes from DividerSizeProvider.
                builder.color(0)
                builder.sizeResId(2131165570)
                builder.sizeProvider(DividerSizeProvider)
                // Dividers are drawn before the first and after the last item, so the carousel
                // also has space at both ends.
                builder.showLastDivider()
                builder.showFirstDivider()
                it.addItemDecoration(builder.build())
            }
            activityAdapter = SimpleAdapter(this, it)
            activityAdapter.register(RepertoryItemProvider())
            it.adapter = activityAdapter
            // Snapping makes each fling stop with one featured card settled in place.
            val pagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(it)
        }
        this.findViewById<RecyclerView>(R.id.activities_calendar_tab_recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            calendarTabAdapter = SimpleAdapter(this, it)
            calendarTabAdapter.register(CalendarTabItemProvider())
            it.adapter = calendarTabAdapter
        }
        this.findViewById<PullToRefreshRecyclerView>(R.id.activities_calendar_recycler_view)?.let {
            // The layout manager is kept in a field so selectTab can scroll the list back to the
            // top.
            calendarLayoutManager = LinearLayoutManager(this)
            it.layoutManager = calendarLayoutManager
            calendarAdapter = SimpleAdapter(this, it)
            // Two providers are registered because the list holds CalendarActivity entries
            // followed by one CalendarEnd marker.
            calendarAdapter.register(CalendarItemProvider())
            calendarAdapter.register(CalendarEndItemProvider())
            it.adapter = calendarAdapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_activities
    }

    /**
     * The refresh flag is not used here; every call issues the same fetchActivityList request
     * through the inherited fetchData.
     */
    override fun requestData(refresh: Boolean) {
        fetchData(call = NetworkServices.getApiService().fetchActivityList())
    }

    /**
     * Assumes the body is an ActivityListResponse. If its data is null, nothing on screen changes.
     */
    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        val response: ActivityListResponse = response.body() as ActivityListResponse
        response.data?.let {
            calendarData.clear()
            // The selection resets to 0 because the rebuilt "All" tab is inserted at index 0 and
            // marked selected.
            curTab = 0
            it.activity?.let {
                it.list?.let {
                    val items = Items()
                    items.addAll(it)
                    activityAdapter.setItems(items)
                }
            }
            val aCalendarData= ArrayList<CalendarActivity>()
            // Ids already placed in the "All" list; shared across all months so a repeat in any
            // later month is dropped. Entries with a null id are never removed.
            val tmpId = ArrayList<String>()
            it.calendar?.let {
                for (calendar in it) {
                    // Each month tab keeps its full calendar.list, so only the "All" list is
                    // deduplicated. For example, with month A holding ids [1,2] and month B
                    // holding [2,3], tab B still shows 2 and 3, while "All" shows 1, 2, separator,
                    // 3.
                    calendarData.add(CalendarTab(calendar.key, calendar.list.size > 0, false, calendar.list))
                    val tmp = ArrayList<CalendarActivity>()
                    tmp.addAll(calendar.list)
                    // drop activities already listed under an earlier month
                    val iterator = tmp.iterator()
                    while (iterator.hasNext()) {
                        val id = iterator.next().id
                        if (id != null) {
                            if (tmpId.contains(id)) {
                                iterator.remove()
                            } else {
                                tmpId.add(id)
                            }
                        }
                    }
                    // No separator is placed before the first non-empty month, and none is placed
                    // for months left empty after deduplication, so separators only sit between
                    // two groups that have entries.
                    if (aCalendarData.isNotEmpty() && tmp.isNotEmpty()) {
                        // an empty entry is shown as a separator line between months
                        aCalendarData.add(CalendarActivity())
                    }
                    aCalendarData.addAll(tmp)
                }
            }
            // hasData is true only when the merged list is non-empty; the tab provider uses it to
            // show the tab_tip marker.
            calendarData.add(0, CalendarTab("All", aCalendarData.size > 0, true, aCalendarData))
            val items = Items()
            items.addAll(calendarData)
            calendarTabAdapter.setItems(items)
            val items2 = Items()
           items2.addAll(aCalendarData)
           // The CalendarEnd marker always goes last. If there are no activities it sits at
           // position 0, which CalendarEndItemProvider treats as the empty state.
           items2.add(CalendarEnd(null))
           calendarAdapter.setItems(items2)
        }
    }

    /**
     * position must be a valid index into calendarData. The old tab is unselected before the new
     * one is selected, so exactly one tab stays highlighted. The tab list is rebuilt so both tabs
     * redraw, and the calendar list is replaced with the chosen tab's data plus the end marker.
     * Scrolling to 0 keeps the new list from opening at the old scroll offset.
     */
    fun selectTab(position: Int) {
        calendarData[curTab].isSelected = false
        calendarData[position].isSelected = true
        curTab = position
        val items = Items()
        items.addAll(calendarData)
        calendarTabAdapter.setItems(items)
        val items1 = Items()
        items1.addAll(calendarData[curTab].data)
        items1.add(CalendarEnd(null))
       calendarAdapter.setItems(items1)
        calendarLayoutManager.scrollToPosition(0)
    }

    /**
     * The last position gets 24dp and all others get 12dp. When the adapter is null the count
     * falls back to 1, so position 0 is treated as the last one.
     */
    object DividerSizeProvider : FlexibleDividerDecoration.SizeProvider {
        override fun dividerSize(position: Int, parent: RecyclerView): Int {
            val count:Int = parent.adapter?.itemCount ?: 1
            if (position == count - 1) {
                return DimensionUtil.dpToPx(24f).toInt()
            }
            return DimensionUtil.dpToPx(12f).toInt()
        }
    }

    /**
     * Binds a featured activity card; tapping the card routes its url through DeepLinkRouter.
     */
    class RepertoryItemProvider : ItemViewProvider<Activity>() {
        override fun getLayoutId(): Int {
            return R.layout.activities_repertory_item
        }
        override fun onBindViewHolder(viewHolder: SimpleViewHolder?, entity: Activity?, position:Int) {
            entity?.let {
                viewHolder?.itemView?.findViewById<AsyncImageView>(R.id.repertory_big_pic)?.let {
                    // The image is resized only when its parent is a ConstraintLayout. Width is
                    // 0.872 of the screen width and height is width / 1.77717391. For example, a
                    // 1080px screen gives a width of 941 and a height of 529.
                    val cl = it.layoutParams
                    if (cl is ConstraintLayout.LayoutParams) {
                        cl.width = (PhoneInfoManager.INSTANCE.screenWidthPx * 0.872f).toInt()
                        cl.height = (cl.width / 1.77717391).toInt()
                    }
                    it.setUrl(entity.image)
                }
                viewHolder?.itemView?.findViewById<AsyncImageView>(R.id.repertory_author_avatar)?.setUrl(it.icon)
                viewHolder?.itemView?.findViewById<TextView>(R.id.repertory_title)?.text = it.title
                viewHolder?.itemView?.findViewById<TextView>(R.id.repertory_city)?.text = it.locationTagsDisplay
                viewHolder?.itemView?.findViewById<TextView>(R.id.repertory_cny)?.text = it.fareDisplay?.msg
                viewHolder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        DeepLinkRouter.route(viewHolder.context, it.url)
                    }
                })
            }
        }
    }

    /**
     * This is an inner class so a tab click can call selectTab on the enclosing activity.
     */
    inner class CalendarTabItemProvider : ItemViewProvider<CalendarTab>() {
        override fun getLayoutId(): Int {
            return R.layout.activites_calendar_tab_item
        }
        override fun onBindViewHolder(viewHolder: SimpleViewHolder?, tab: CalendarTab?, position:Int) {
            tab?.let {
                viewHolder?.itemView?.findViewById<TextView>(R.id.tab_name)?.let {
                    it.text = tab.tab
                }
                // Both colour and background are set in each branch because recycled views may
                // still carry the other tab's styling.
                if (tab.isSelected) {
                    viewHolder?.itemView?.findViewById<TextView>(R.id.tab_name)?.let { it.setTextColor(viewHolder.context.resources.getColor(R.color.white)) }
                    viewHolder?.itemView?.findViewById<TextView>(R.id.tab_name)?.let { it.setBackgroundResource(R.drawable.activities_calendar_tab_selected_item_bg) }
                } else {
                    viewHolder?.itemView?.findViewById<TextView>(R.id.tab_name)?.let { it.setTextColor(viewHolder.context.resources.getColor(R.color.color_set_B))}
                    viewHolder?.itemView?.findViewById<TextView>(R.id.tab_name)?.let { it.setBackgroundResource(R.drawable.activities_calendar_tab_item_bg) }
                }
                if (tab.hasData) {
                    viewHolder?.itemView?.findViewById<View>(R.id.tab_tip)?.let { it.visibility = View.VISIBLE }
                } else {
                    viewHolder?.itemView?.findViewById<View>(R.id.tab_tip)?.let { it.visibility = View.GONE }
                }
                // The click passes the bound adapter position, which matches the tab's index in
                // calendarData because the tab items are built directly from that list.
                viewHolder?.itemView?.findViewById<TextView>(R.id.tab_name)?.let { it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this@ActivitiesListActivity.selectTab(position)
                    }
                })}
            }
        }
    }

    /**
     * Binds either a calendar activity or a month separator. Every view's visibility is set in
     * both branches so a recycled row never keeps the other kind's layout.
     */
    class CalendarItemProvider : ItemViewProvider<CalendarActivity>() {
        override fun getLayoutId(): Int {
            return R.layout.activites_calendar_item
        }
        override fun onBindViewHolder(viewHolder: SimpleViewHolder?, activity: CalendarActivity?, position:Int) {
            activity?.let {
                // An entry whose id, title and url are all null is a blank separator added by
                // setupView; it shows only the month line.
                if (it.id == null && it.title == null && it.url == null) {
                    viewHolder?.itemView?.findViewById<ConstraintLayout>(R.id.calendar_layout)?.let { it?.visibility = View.GONE }
                    viewHolder?.itemView?.findViewById<View>(R.id.calendar_month_line)?.let { it?.visibility = View.VISIBLE }
                } else {
                    viewHolder?.itemView?.findViewById<ConstraintLayout>(R.id.calendar_layout)?.let { it?.visibility = View.VISIBLE }
                    viewHolder?.itemView?.findViewById<View>(R.id.calendar_month_line)?.let { it.visibility = View.GONE }
                    viewHolder?.itemView?.findViewById<AsyncImageView>(R.id.calendar_pic)?.let { it.setUrl(activity.pic) }
                    viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_title)?.let { it.text = activity.title }
                    viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_type)?.let { it.text = activity.sub_type_name_en }
                    // Only these three type names get an icon beside the type text.
                    when (activity.sub_type_name_en) {
                        "Sports" -> {
                            viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_type)?.setDrawableLeft(R.drawable.activities_sport)
                        }
                        "Exhibition" -> {
                            viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_type)?.setDrawableLeft(R.drawable.activities_exhibition)
                        }
                        "Festival" -> {
                            viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_type)?.setDrawableLeft(R.drawable.activities_festival)
                        }
                    }
                    // A two-element mark fills date and month and blanks the "from" text. A
                    // three-element mark fills from, date and month in that order.
                    if (activity.cornerMarkArray?.size == 2) {
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_date_from)?.let { it.text = "" }
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_date)?.let { it.text = activity.cornerMarkArray!![0] }
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_month)?.let { it.text = activity.cornerMarkArray!![1] }

                    } else if (activity.cornerMarkArray?.size == 3) {
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_date_from)?.let { it.text = activity.cornerMarkArray!![0] }
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_date)?.let { it.text = activity.cornerMarkArray!![1] }
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_month)?.let { it.text = activity.cornerMarkArray!![2] }
                    }
                    // The "more" link is shown only for collection items, and it routes the same
                    // url as tapping the whole row.
                    if (activity.itemType == "activity_collection_detail") {
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_more)?.let { it.visibility = View.VISIBLE }
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_more)?.let { it.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                DeepLinkRouter.route(viewHolder.context, activity.url)
                            }
                        }) }
                    } else {
                        viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_more)?.let { it.visibility = View.GONE }
                    }
                    viewHolder?.itemView?.findViewById<TextView>(R.id.calendar_city)?.let { it.text = activity.location_tags_display }
                }
                viewHolder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        DeepLinkRouter.route(viewHolder.context, activity.url)
                    }
                })
            }
        }
    }

    /**
     * Renders the marker that ends the calendar list, choosing between the end-of-list view and
     * the empty view.
     */
    class CalendarEndItemProvider : ItemViewProvider<CalendarEnd>() {
        override fun getLayoutId(): Int {
            return R.layout.activites_calendar_end
        }
        override fun onBindViewHolder(viewHolder: SimpleViewHolder?, any: CalendarEnd?, position:Int) {
            any?.let {
                // Position 0 means no activity entries come before the marker, so the empty layout
                // is shown instead of the end-of-list layout.
                if (position == 0) {
                    viewHolder?.itemView?.findViewById<LinearLayout>(R.id.have_data_layout)?.let { it.visibility = View.GONE }
                    viewHolder?.itemView?.findViewById<ConstraintLayout>(R.id.empty_layout)?.let { it.visibility = View.VISIBLE }
                } else {
                    viewHolder?.itemView?.findViewById<LinearLayout>(R.id.have_data_layout)?.let { it.visibility = View.VISIBLE }
                    viewHolder?.itemView?.findViewById<ConstraintLayout>(R.id.empty_layout)?.let { it.visibility = View.GONE }
                }
            }
        }
    }
}
