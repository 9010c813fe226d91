/*
 * Shows a vertical list built from one activity-list response, with two kinds of rows: a
 * horizontally paging carousel of activities and a monthly calendar made of a tab row over a
 * vertical activity list. setupView turns the response into ActivityListMode rows, and the
 * adapters pick a provider by each row's type string. While the page scrolls, the calendar's tab
 * bar is moved out of the calendar row into the activity-level tab_bar_layout once the row passes
 * mLineTabBarTop, and isCeiling is set. When the page scrolls back, the tab bar is moved back,
 * with delayed retries until its old parent has let it go. Tab clicks rebuild both calendar
 * adapters from the shared calendarData and curTab, and reset calendarItemHeight, which item binds
 * add to and the footer uses to fill the screen.
 */
package com.bralera.intl.yyn.ui.activites

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.home.viewproviders.ISectionViewProvider
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.Activities
import com.bralera.intl.yyn.model.Activity
import com.bralera.intl.yyn.model.ActivityListMode
import com.bralera.intl.yyn.model.ActivityListResponse
import com.bralera.intl.yyn.model.CalendarActivity
import com.bralera.intl.yyn.model.CalendarEnd
import com.bralera.intl.yyn.model.CalendarTab
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.viewhelper.setDrawableLeft
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Response

/**
 * Fills in the NetworkTempleteActivity hooks. initView builds the adapters, initListener adds the
 * scroll handling, requestData starts the request, and setupView reads the response body as an
 * ActivityListResponse.
 */
class ActivitiesListActivity1 : NetworkTempleteActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivitiesListActivity1::class.java))
        }
    }

    /**
     * Takes only rows whose type is exactly "Repertory" and draws them as a horizontally
     * scrolling, page-snapping strip of Activity cards.
     */
    class RepertoryProvider : ISectionViewProvider<ActivityListMode>() {

        override fun accept(data: ActivityListMode?, position: Int): Boolean {
            return "Repertory" == data?.type
        }

        override fun onBindViewHolder(holder: SimpleViewHolder?, data: ActivityListMode?, position: Int) {
            // holder must not be null, because the !! throws otherwise. The base helpers get null
            // tips and 0 for the tab bar.
            applyTitle(holder!!, data?.type)
            applyMoreTips(holder, null, null)
            applyTabBarLayout(holder, null, 0)
            holder.rootView.findViewById<RecyclerView>(R.id.multiviewtype_base_rv_list)?.let {
                val layoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                it.layoutManager = layoutManager
                it.setHasFixedSize(true)
                it.clipToPadding = false
                // Gives 8dp of top padding and 48dp of bottom padding. With clipToPadding off,
                // cards still draw inside that padding.
                it.setPadding(0, DimensionUtil.dpToPx(holder.context, 8F).toInt(),0, DimensionUtil.dpToPx(holder.context, 48F).toInt())
                // The decoration is added only on the first bind, so rebinding the row does not
                // stack a second set of dividers.
                if (it.itemDecorationCount == 0) {
                    val dividerBuilder = DividerBuilder(holder.context)
                    dividerBuilder.color(Color.TRANSPARENT)
                    dividerBuilder.sizeResId(R.dimen.dp_16)
                    dividerBuilder.sizeProvider(object : FlexibleDividerDecoration.SizeProvider {
                        override fun dividerSize(position: Int, parent: RecyclerView): Int {
                            // The last position gets 24dp and every other position gets 12dp. For
                            // example, with 5 items, position 4 gets 24dp. With no adapter the
                            // count falls back to 1, so position 0 is treated as last.
                            if (position == (parent.adapter?.itemCount?:1) - 1) {
                                return DimensionUtil.dpToPx(24F).toInt()
                            }
                            return DimensionUtil.dpToPx(12F).toInt()
                        }
                    })
                    dividerBuilder.showFirstDivider()
                    dividerBuilder.showLastDivider()
                    it.addItemDecoration(dividerBuilder.build())
                }
                // data.data must be an Activities, or the cast throws. A null list leaves the
                // strip empty. A new adapter is built on every bind.
                val simpleAdapter = SimpleAdapter(holder.context, Items().apply { (data?.data as Activities).list?.let { list -> addAll(list) } }, it)
                simpleAdapter.register(RepertoryItemProvider())
                it.adapter = simpleAdapter

                // The PagerSnapHelper is attached once: on a rebind the RecyclerView already has
                // its OnFlingListener, and attachToRecyclerView would throw.
                if (it.onFlingListener == null) {
                    val pagerSnapHelper1 = PagerSnapHelper()
                    pagerSnapHelper1.attachToRecyclerView(it)
                }
            }
        }
    }

    /**
     * Binds one Activity card: a sized cover image, avatar, title, city, fare text and a deep-link
     * click.
     */
    class RepertoryItemProvider : ItemViewProvider<Activity>() {

        override fun onBindViewHolder(holder: SimpleViewHolder?, data: Activity?, position: Int) {
            data?.apply {
                holder?.apply {
                    rootView?.findViewById<AsyncImageView>(R.id.repertory_big_pic)?.let {
                        val layoutParams = it.layoutParams

                        (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            // The card is 87.2% of the screen width, and its height is that width
                            // divided by 1.77717391. On a 1080px screen this gives a width of 941
                            // and a height of 529. It only applies when the image's params are
                            // ConstraintLayout params.
                            val width = (PhoneInfoManager.INSTANCE.screenWidthPx * 0.872F).toInt()
                            this.width = width
                            this.height = (width.toDouble() / 1.77717391).toInt()
                        }

                        it.setUrl(image)
                    }

                    rootView?.findViewById<AsyncImageView>(R.id.repertory_author_avatar)?.setUrl(icon)
                    rootView?.findViewById<TextView>(R.id.repertory_title)?.text = title
                    rootView?.findViewById<TextView>(R.id.repertory_city)?.text = locationTagsDisplay
                    rootView?.findViewById<TextView>(R.id.repertory_cny)?.apply {
                        this.text = fareDisplay?.msg
                    }
                    // A tap routes the activity's url through DeepLinkRouter first, then reports
                    // the click to the analytics helper.
                    rootView?.setOnClickListener { view ->
                        DeepLinkRouter.route(holder.context, url)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }


        override fun getLayoutId(): Int {
            return R.layout.activity_list_repertory_item
        }
    }

    /**
     * Takes only rows typed "Monthly Calendar". It keeps the last bound holder in mHolder, which
     * pullView, pushView and isPushed all rely on to find the row's views.
     */
    inner class CalendarProvider : ItemViewProvider<ActivityListMode>() {
        private var mHolder: SimpleViewHolder? = null

        /**
         * Finds tab_bar in the bound row and tags its parent "feed_tagbar_layout" so pushView can
         * find the slot again. It then detaches tab_bar and returns it, or returns null when there
         * is no holder or no tab_bar.
         */
        fun pullView(): View? {
            return (mHolder?.rootView as? ViewGroup)?.findViewById<View>(R.id.tab_bar)?.also { tabBar ->
                (tabBar.parent as? ViewGroup)?.apply {
                    this.tag = "feed_tagbar_layout"
                    removeView(tabBar)
                }
            }
        }

        /**
         * Puts the view back into the tagged container unless a child tagged "feed_tagbar" is
         * already there. It is laid out full size below header_title.
         */
        fun pushView(view: View) {
            (mHolder?.rootView as? ConstraintLayout)?.apply {
                val linearLayout = findViewWithTag<LinearLayout>("feed_tagbar_layout")
                if (!(linearLayout?.findViewWithTag<View>("feed_tagbar") != null)) {
                    val linearLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    linearLayoutParams.topToBottom = R.id.header_title
                    linearLayout.addView(view, linearLayoutParams)
                }
            }
        }

        /**
         * Reports true when the tagged container in the bound row already holds a child tagged
         * "feed_tagbar".
         */
        fun isPushed(view: View): Boolean {
            val constraintLayout = mHolder?.rootView as? ConstraintLayout
            return constraintLayout != null && constraintLayout.findViewWithTag<LinearLayout>("feed_tagbar_layout").findViewWithTag<View>("feed_tagbar") != null
        }

        override fun accept(data: ActivityListMode?, position: Int): Boolean {
            return "Monthly Calendar" == data?.type
        }

        /**
         * Rebuilds both inner lists from the row's data. calendarData is replaced by the cast
         * list, and the activity list shows the entry at curTab, so curTab must be a valid index.
         * setupView resets it to 0.
         */
        override fun onBindViewHolder(holder: SimpleViewHolder?, data: ActivityListMode?, position: Int) {
            mHolder = holder
            if (data != null) {
                holder?.setText(R.id.header_title, data.type)
                calendarData = data.data as List<CalendarTab>
                holder?.findView(R.id.tab_bar, RecyclerView::class.java)?.let {
                    val layoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                    it.layoutManager = layoutManager
                    calendarTabAdapter = SimpleAdapter(holder.context, Items().apply { addAll(calendarData) }, it)
                    calendarTabAdapter.register(CalendarTabItemProvider())
                    it.adapter = calendarTabAdapter
                }

                holder?.findView(R.id.recyclerview, RecyclerView::class.java)?.let {
                    val layoutManager = LinearLayoutManager(holder.context)
                    it.layoutManager = layoutManager
                    calendarActivityAdapter = SimpleAdapter(holder.context, Items().apply {
                        // A CalendarEnd footer is always added, so the list is never empty. The
                        // footer lands at position 0 only when the tab has no activities.
                        addAll(calendarData[curTab].data)
                        add(CalendarEnd(null))
                    }, it)
                    calendarActivityAdapter.register(CalendarItemProvider())
                    calendarActivityAdapter.register(CalendarEndItemProvider())
                    it.adapter = calendarActivityAdapter
                }
            }

            // A one-shot layout listener records the row's tab_bar_layout top minus 8dp as the pin
            // threshold. For example, a top of 120px at density 3 gives 120 - 24 = 96.
            holder?.getView<LinearLayout>(R.id.tab_bar_layout)?.let {
                val layout = it as LinearLayout
                layout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                      layout.viewTreeObserver?. removeOnGlobalLayoutListener(this)
                        mLineTabBarTop = layout.top - DimensionUtil.dpToPx(holder.context, 8f).toInt()
                    }
                })
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.activity_list_calendar
        }
    }

    /**
     * Draws one month tab. The selected tab gets the blue text and its own background. tab_tip
     * shows only when the tab has data. Clicking calls selectTab with the adapter position.
     */
    inner class CalendarTabItemProvider : ItemViewProvider<CalendarTab>() {
        override fun onBindViewHolder(holder: SimpleViewHolder?, data: CalendarTab?, position: Int) {
            if (data != null) {
                holder?.rootView?.findViewById<TextView>(R.id.tab_name)?.text = data.tab
                if (data.isSelected) {
                    holder?.rootView?.findViewById<TextView>(R.id.tab_name)?.setTextColor(holder.context.resources.getColor(R.color.color_146BFD))
                    holder?.rootView?.findViewById<TextView>(R.id.tab_name)?.setBackgroundResource(R.drawable.bg_storke_5b5f68_solid_fff)
                } else {
                    holder?.rootView?.findViewById<TextView>(R.id.tab_name)?.setTextColor(holder.context.resources.getColor(R.color.color_5B6573))
                    holder?.rootView?.findViewById<TextView>(R.id.tab_name)?.setBackgroundResource(R.drawable.bg_storke_e9e9eb_solid_fff)
                }

                if (data.hasData) {
                    holder?.rootView?.findViewById<View>(R.id.tab_tip)?.visibility = View.VISIBLE
                } else {
                    holder?.rootView?.findViewById<View>(R.id.tab_tip)?.visibility = View.GONE
                }
                holder?.rootView?.findViewById<TextView>(R.id.tab_name)?.setOnClickListener { view ->
                    selectTab(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.activity_list_calendar_tab_item
        }

    }

    /**
     * An entry whose id, title and url are all null is the blank separator that setupView puts
     * between months in the "All" tab. It is drawn as a month line instead of a card.
     */
    inner class CalendarItemProvider : ItemViewProvider<CalendarActivity>() {
        override fun onBindViewHolder(holder: SimpleViewHolder?, data: CalendarActivity?, position: Int) {
            data?.apply {
                if (id == null && title == null && url == null) {
                    holder?.rootView?.findViewById<ConstraintLayout>(R.id.calendar_layout)?.visibility = View.GONE
                    holder?.rootView?.findViewById<View>(R.id.calendar_month_line)?.visibility = View.VISIBLE
                } else {
                    holder?.rootView?.findViewById<ConstraintLayout>(R.id.calendar_layout)?.visibility = View.VISIBLE
                    holder?.rootView?.findViewById<View>(R.id.calendar_month_line)?.visibility = View.GONE
                    holder?.rootView?.findViewById<AsyncImageView>(R.id.calendar_pic)?.setUrl(data.pic)

                    holder?.rootView?.findViewById<TextView>(R.id.calendar_title)?.text = data.title
                    holder?.rootView?.findViewById<TextView>(R.id.calendar_type)?.text = data.sub_type_name_en
                    // Only "Festival", "Sports" and "Exhibition" set a left icon. Any other value
                    // sets no drawable here.
                    when (sub_type_name_en) {
                        "Festival" -> {
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_type)?.setDrawableLeft(R.drawable.ic_th_tag_fes)
                        }
                        "Sports" -> {
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_type)?.setDrawableLeft(R.drawable.menu_sports)
                        }
                        "Exhibition" -> {
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_type)?.setDrawableLeft(R.drawable.ic_th_tag_ex)
                        }
                    }

                    // A 2-element array fills the date and month and clears the date_from text. A
                    // 3-element array fills from, date and month in that order. Any other size
                    // leaves the three texts untouched.
                    cornerMarkArray?.apply {
                        if (size == 2) {
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_date_from)?.text = ""
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_date)?.text = this[0]
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_month)?.text = this[1]
                        } else if (size == 3) {
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_date_from)?.text = this[0]
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_date)?.text = this[1]
                            holder?.rootView?.findViewById<TextView>(R.id.calendar_month)?.text = this[2]
                        }
                    }

                    // The "more" link is shown and routed only for items whose itemType is
                    // "activity_collection_detail".
                    if (itemType == "activity_collection_detail") {
                        holder?.rootView?.findViewById<TextView>(R.id.calendar_more)?.visibility = View.VISIBLE
                        holder?.rootView?.findViewById<TextView>(R.id.calendar_more)?.setOnClickListener { view ->
                            DeepLinkRouter.route(holder.context, url)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    } else {
                        holder?.rootView?.findViewById<TextView>(R.id.calendar_more)?.visibility = View.GONE
                    }

                    holder?.rootView?.findViewById<TextView>(R.id.calendar_city)?.text = location_tags_display
                }

                // The row click is set in both branches, separators included, and routes this
                // entry's url.
                holder?.rootView?.setOnClickListener { view ->
                    DeepLinkRouter.route(holder.context, url)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                // The row is measured with UNSPECIFIED specs to get its natural height, and that
                // height is added to the running calendarItemHeight that the footer reads.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                holder?.rootView?.measure(widthSpec, heightSpec)
                holder?.rootView?.measuredHeight?.let {
                    calendarItemHeight += it
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.activity_list_calendar_item
        }

    }

    /**
     * position 0 means the footer is the only item, so the empty state is shown. Otherwise the
     * "have data" layout is shown.
     */
    inner class CalendarEndItemProvider : ItemViewProvider<CalendarEnd>() {
        override fun onBindViewHolder(holder: SimpleViewHolder?, data: CalendarEnd?, position: Int) {
            if (data != null) {
                if (position == 0) {
                    holder?.rootView?.findViewById<LinearLayout>(R.id.have_data_layout)?.visibility = View.GONE
                    holder?.rootView?.findViewById<ConstraintLayout>(R.id.empty_layout)?.visibility = View.VISIBLE
                } else {
                    holder?.rootView?.findViewById<LinearLayout>(R.id.have_data_layout)?.visibility = View.VISIBLE
                    holder?.rootView?.findViewById<ConstraintLayout>(R.id.empty_layout)?.visibility = View.GONE
                }
                // The space to fill is the screen height minus 120dp. For example, 2340px at
                // density 3 gives 2340 - 360 = 1980.
                val screenHeight = DimensionUtil.getDisplayMetrics2(holder?.context).heightPixels - DimensionUtil.dpToPx(holder?.context, 120F).toInt()
                // If the bound items total less than that, end_layout takes the rest: with 1200 px
                // of items, it takes 780. Otherwise it wraps its content (-2). The -1 width is
                // MATCH_PARENT.
                if (calendarItemHeight < screenHeight) {
                    holder?.rootView?.findViewById<ConstraintLayout>(R.id.end_layout)?.layoutParams = ViewGroup.LayoutParams(-1, screenHeight - calendarItemHeight)
                } else {
                    holder?.rootView?.findViewById<ConstraintLayout>(R.id.end_layout)?.layoutParams = ViewGroup.LayoutParams(-1, -2)
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.activity_list_calendar_end
        }
    }

    /**
     * The sum, in px, of the measured heights of calendar item rows bound since the last selectTab
     * reset.
     */
    var calendarItemHeight = 0

    /**
     * The pin threshold in px. It starts at 16dp and is replaced once the calendar row has been
     * laid out.
     */
    private var mLineTabBarTop = DimensionUtil.dpToPx(16f).toInt()

    /**
     * Runs the delayed retries that doPushTagBar schedules on the main thread.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * True while the tab bar sits in the activity-level tab_bar_layout rather than in the calendar
     * row.
     */
    @Volatile
    var isCeiling = false

    private lateinit var myAdapter: SimpleAdapter
    private lateinit var calendarTabAdapter: SimpleAdapter
    private lateinit var calendarActivityAdapter: SimpleAdapter
    /**
     * Shared by CalendarProvider's bind and selectTab. selectTab changes isSelected on these same
     * CalendarTab objects.
     */
    private lateinit var calendarData: List<CalendarTab>
    private var curTab = 0

    private lateinit var calendarProvider: CalendarProvider

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * This index matches the calendar row only when setupView added the Repertory row ahead of it.
     */
    private var mCalendarViewPosition = 1 // 日历在第几项

    /**
     * Moves the detached tab bar into the activity's tab_bar_layout, tags it "feed_tagbar" so
     * pushFeedTagBar can find it, and shows the bar. If pullView returns null, nothing changes and
     * isCeiling stays false.
     */
    private fun pullFeedTagBar() {
        val linearLayout = calendarProvider.pullView()
        if (linearLayout != null) {
            linearLayout.tag = "feed_tagbar"
            val toolBar = findViewById<LinearLayout>(R.id.tab_bar_layout)
            toolBar?.addView(linearLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            findViewById<LinearLayout>(R.id.tab_bar_layout).setVisibleOnly()
            isCeiling = true
        }
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.activities_title_bar).setBackClickListener(this)

        // Every scroll step re-checks whether the tab bar should be pinned or put back.
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                toggleShowFixedLineTarBar()
            }
        })
    }

    override fun initView() {
        mLoadingView = findViewById(R.id.activities_loading_view)

        linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView = findViewById<PullToRefreshRecyclerView>(R.id.activities_recycler_view).apply {
            layoutManager = linearLayoutManager
        }

        // The calendar provider is kept in a field because the pin and unpin code calls its
        // pullView and pushView.
        calendarProvider = CalendarProvider()

        // One adapter holds both row kinds. Each row goes to the provider whose accept matches its
        // type string.
        myAdapter = SimpleAdapter(this, mRecyclerView)
        myAdapter.register(RepertoryProvider())

        myAdapter.register(calendarProvider)
        mRecyclerView?.adapter = myAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_activities1
    }

    override fun retriveIntent() {}

    /**
     * The refresh flag is not used. Every request fetches the full activity list again.
     */
    override fun requestData(refresh: Boolean) {
        fetchData(call = NetworkServices.getApiService().fetchActivityList())
    }

    /**
     * Resets the height total, because the activity list is about to rebind from scratch. It then
     * moves isSelected from the old tab to the new one and swaps the items of both adapters.
     */
    fun selectTab(position: Int) {
        calendarItemHeight = 0
        calendarData[curTab].isSelected = false
        calendarData[position].isSelected = true
        curTab = position
        calendarTabAdapter.setItems(Items().apply { addAll(calendarData) })
        calendarActivityAdapter.setItems(Items().apply {
            addAll(calendarData[curTab].data)
            add(CalendarEnd(null))
        })
        if (isCeiling) {
            // 滚动到日历位置隐藏这部分内容
            linearLayoutManager.scrollToPositionWithOffset(mCalendarViewPosition, -(mLineTabBarTop + DimensionUtil.dpToPx(16f).toInt()))
        }
    }

    /**
     * The body must be an ActivityListResponse, or the cast throws. A null data field leaves the
     * list as it was.
     */
    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        (response.body() as ActivityListResponse).data?.apply {
            val activities = ArrayList<ActivityListMode>()
            // The Repertory row is added only when the response carries an activity.
            activity?.let {
                activities.add(ActivityListMode("Repertory", it))
            }

            val calendarTabs = ArrayList<CalendarTab>()
            val allCalendarTabData = ArrayList<CalendarActivity>()
            var allCalendarTabDataIds = ArrayList<String>()
            // Each calendar entry becomes a tab named by its key, unselected, holding its full
            // list, with hasData true when that list is not empty. A copy of the list feeds the
            // "All" tab.
            calendar?.apply {
                this.forEach {
                    calendarTabs.add(CalendarTab(it.key, it.list.isNotEmpty(), false, it.list))
                    val curList = ArrayList<CalendarActivity>()
                    curList.addAll(it.list)

                    // Removes from the "All" copy any activity whose id was already seen, in an
                    // earlier month or earlier in this month. Entries with a null id are always
                    // kept.
                    val iter = curList.iterator()
                    while (iter.hasNext()) {
                        val value = iter.next()
                        val id = value.id
                        if (id != null) {
                            if (allCalendarTabDataIds.contains(id)) {
                                iter.remove()
                            } else {
                                allCalendarTabDataIds.add(id)
                            }
                        }
                    }

                    // A blank separator goes in only when "All" already has entries and this month
                    // adds some. For months A with 2 items, B with none and C with 1 new item,
                    // "All" becomes A1, A2, separator, C1.
                    if (allCalendarTabData.isNotEmpty() && curList.isNotEmpty()) {
                        allCalendarTabData.add(CalendarActivity())
                    }

                    allCalendarTabData.addAll(curList)
                }
            }
            // "All" is put at index 0 and starts selected, so curTab goes back to 0 with it.
            curTab = 0
            calendarTabs.add(0, CalendarTab("All", allCalendarTabData.isNotEmpty(), true, allCalendarTabData))


            // The calendar row is always added, even when the response has no calendar, in which
            // case it holds only the "All" tab.
            activities.add(ActivityListMode("Monthly Calendar", calendarTabs))

            myAdapter.setItems(Items().apply { addAll(activities) })
        }
    }



    /**
     * Pins the bar when the calendar row is the first visible item, its top is at or above
     * -mLineTabBarTop, and the loading view is not visible. With a threshold of 96, a top of -100
     * pins the bar and a top of -90 puts it back.
     */
    fun toggleShowFixedLineTarBar() {
        val toggle = (linearLayoutManager.findFirstVisibleItemPosition() == mCalendarViewPosition) && linearLayoutManager.findViewByPosition(mCalendarViewPosition)!!.top <= -mLineTabBarTop && findViewById<LoadingView>(R.id.activities_loading_view).visibility != View.VISIBLE
        if (toggle) {
            if (!isCeiling) {
                pullFeedTagBar()
            }
        } else {
            if (isCeiling) {
                pushFeedTagBar()
            }
        }
    }

    /**
     * On a first call, finds the pinned view by its tag, hides the bar and posts its removal. The
     * retry path skips that lookup and reuses the view it is handed.
     */
    private fun pushFeedTagBar(view: View? = null, isRetry: Boolean = false) {
        if (!isRetry) {
            val toolBar = findViewById<LinearLayout>(R.id.tab_bar_layout)
            (toolBar?.findViewWithTag<View>("feed_tagbar"))?.let {
                findViewById<LinearLayout>(R.id.tab_bar_layout).setGone()
                // The removal and doPushTagBar's check are posted to the same view, so the removal
                // is queued ahead of the parent check.
                findViewById<LinearLayout>(R.id.tab_bar_layout).post {
                    findViewById<LinearLayout>(R.id.tab_bar_layout).removeView(it)
                }

                doPushTagBar(it)
            }
        } else {
            view?.apply {
                doPushTagBar(this)
            }
        }
    }

    /**
     * Once the view has no parent, it is put back into the calendar row and isCeiling is cleared.
     * While it still has a parent and is not yet back in the row, another attempt is scheduled 500
     * ms later.
     */
    private fun doPushTagBar(view: View) {
        val provider = calendarProvider
        findViewById<LinearLayout>(R.id.tab_bar_layout).post(Runnable {
            val retry = Runnable { pushFeedTagBar(view, true) }
            if (view.parent == null) {
                provider.pushView(view)
                isCeiling = false
                mainThreadHandler.removeCallbacks(retry)
            } else {
                if (!provider.isPushed(view)) {
                    mainThreadHandler.postDelayed(retry, 500)
                }
            }
        })
    }
}
