/*
 * Shows train and coach results for one route and date, fetching both lists in parallel and
 * handing them to two fragments in a pager. fetchData fires both requests, and a background task
 * waits on a two-count latch before posting to mHandler, which updates the fragments and the
 * loading view on the main thread. mFetchRound is shared by the callbacks and that task, so
 * results from an older fetch are dropped. Picking a city, a header day or a calendar day updates
 * mTransportCache and fetches again. Each fetch also refreshes the activity result, so the caller
 * gets the latest route and date.
 */
package com.bralera.intl.yyn.transport.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.badoo.mobile.util.WeakHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.task.NameRunnable
import com.bralera.intl.yyn.task.TaskManager
import com.bralera.intl.yyn.transport.data.event.CalendarDaySelectedEvent
import com.bralera.intl.yyn.transport.data.model.TransportCache
import com.bralera.intl.yyn.transport.data.model.TransportCommonResponse
import com.bralera.intl.yyn.transport.ui.fragment.TransportCoachFragment
import com.bralera.intl.yyn.transport.ui.fragment.TransportTrainFragment
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.NoScrollViewPager
import com.bralera.intl.yyn.ui.view.calendar.CalendarUtils
import com.bralera.intl.yyn.utils.DateUtil
import com.bralera.intl.yyn.utils.DimensionUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Response

/**
 * The screen is opened with startActivityForResult through start, and it reads its TransportCache
 * from the extras under BUNDLE_KEY_TRANSPORT_CACHE.
 */
class TransportResultActivity : BaseActivity() {
    companion object {
        const val BUNDLE_KEY_TRANSPORT_CACHE = "transport_cache"
        const val REQUEST_CODE_START = 0
        const val REQUEST_CODE_END = 1

        /**
         * The bundle must hold a TransportCache under BUNDLE_KEY_TRANSPORT_CACHE, because initData
         * reads it with a non-null assertion.
         */
        fun start(context: Activity, requestCode: Int, bundle: Bundle) {
            Intent(context, TransportResultActivity::class.java).run {
                putExtras(bundle)
                context.startActivityForResult(this, requestCode)
            }
        }
    }

    /**
     * Holds the route and date for every fetch and is returned to the caller; initData must set it
     * before initView or fetchData run.
     */
    private lateinit var mTransportCache: TransportCache
    private var icTab: Drawable? = null
    private var transparentPic: Drawable? = null
    /**
     * Both are cleared at the start of each fetch; a null here means the matching request has not
     * succeeded in the current round.
     */
    private var mTrainResponse: TransportCommonResponse? = null
    private var mCoachResponse: TransportCommonResponse? = null
    @Volatile
    private var mFetchRound = 0
    private var mTabDataList: MutableList<String> = mutableListOf()
    private var mTextViewList: MutableList<TextView> = mutableListOf()
    /**
     * Day values in millis, in the same order as the header radio buttons, so a button's index
     * picks its date.
     */
    private var mDateList: MutableList<Long> = mutableListOf()
    /**
     * The pager adapter returns these same two instances rather than creating new fragments.
     */
    private val mTrainFragment = TransportTrainFragment()
    private val mCoachFragment = TransportCoachFragment()

    // 1: both results loaded, 2: response error, 4: load failed, 5: loading
    val mHandler = WeakHandler(Handler.Callback {
        when (it.what) {
            1 -> {
                // Each fragment gets its own response and the item count of the other mode, which
                // is null if that response has no data.
                mTrainFragment.fetchData(mTrainResponse, mCoachResponse?.data?.size)
                mCoachFragment.fetchData(mCoachResponse, mTrainResponse?.data?.size)
                findViewById<LoadingView>(R.id.ldv_activity_transport_result)?.visibility = View.GONE
            }
            2 -> {
                // The message object is the raw Retrofit response posted by onResponseFailed,
                // which may be null.
                val errorResponse = it.obj as? Response<TransportCommonResponse>
                findViewById<LoadingView>(R.id.ldv_activity_transport_result)?.showResponseError(
                        errorResponse)
            }
            4 -> findViewById<LoadingView>(R.id.ldv_activity_transport_result)?.showLoadFailed()

            5 -> findViewById<LoadingView>(R.id.ldv_activity_transport_result)?.showLoading()
        }
        return@Callback true
    })

    /**
     * setCompoundDrawables uses each drawable's preset bounds, which is why initView sets bounds
     * on icTab and transparentPic first.
     */
    private fun setTabSelected(view: TextView, isSelected: Boolean) {
        if (isSelected) {
            view.isSelected = isSelected
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextColor(view.resources.getColor(R.color.black))
            view.setCompoundDrawables(null, null, null, icTab)
        } else {
            view.isSelected = isSelected
            view.typeface = Typeface.DEFAULT
            view.setTextColor(view.resources.getColor(R.color.greyish_brown))
            view.setCompoundDrawables(null, null, null, transparentPic)
        }
    }

    /**
     * Cities and date come from mTransportCache with non-null assertions, so both cities and the
     * date must be set before any call.
     */
    private fun fetchData() {
        // Stores the current cache as the result first, so the caller sees the new route or date
        // even if loading fails.
        setResult()
        val fromId = mTransportCache.startCity!!.id
        val toId = mTransportCache.endCity!!.id
        // The pattern has no Locale, so the default locale formats the date.
        val fetchDate = SimpleDateFormat("yyyyMMdd").format(Date(mTransportCache.date!!))
        // The count of 2 matches the two requests below; each onFinish counts down once.
        val downLatch = CountDownLatch(2)
        // Shows the loading state through the handler, as every other state change in this method
        // does.
        mHandler.sendEmptyMessage(5)
        mTrainResponse = null
        mCoachResponse = null
        // Captured in every callback below and in the waiting task, so any response from an
        // earlier round changes nothing here.
        val round = ++mFetchRound
        NetworkServices.getApiService().fetchTrainLine("id", fromId, toId, fetchDate).enqueue(object : BaseNetRequest<TransportCommonResponse?>() {
            override fun onSuccess(call: Call<TransportCommonResponse?>, response: Response<TransportCommonResponse?>) {
                if (round == mFetchRound) {
                    // The cast throws if the body is null, so an empty successful body is not
                    // stored as a result.
                    mTrainResponse = response.body() as TransportCommonResponse
                }
            }

            // Posts state 2 with the failed response so LoadingView can show the error; the stored
            // response stays null, so the waiting task will not post state 1.
            override fun onResponseFailed(call: Call<TransportCommonResponse?>, response: Response<TransportCommonResponse?>?) {
                if (round != mFetchRound) return
                val message = Message()
                message.what = 2
                message.obj = response
                mHandler.sendMessage(message)
            }

            // Counts down whatever the outcome, so the waiting task can go on after a success, a
            // failed response or an error.
            override fun onFinish() {
                downLatch.countDown()
            }

            override fun onError(call: Call<TransportCommonResponse?>, t: Throwable) {
                // Stale rounds stay silent, so a newer fetch's loading state is not replaced by an
                // old failure.
                if (round == mFetchRound) mHandler.sendEmptyMessage(4)
            }

        })
        // This request mirrors the train request, with the same round checks, and fills
        // mCoachResponse.
        NetworkServices.getApiService().fetchBusLine("id", fromId, toId, fetchDate).enqueue(object : BaseNetRequest<TransportCommonResponse?>() {
            override fun onSuccess(call: Call<TransportCommonResponse?>, response: Response<TransportCommonResponse?>) {
                if (round == mFetchRound) {
                    mCoachResponse = response.body() as TransportCommonResponse
                }
            }

            override fun onResponseFailed(call: Call<TransportCommonResponse?>, response: Response<TransportCommonResponse?>?) {
                if (round != mFetchRound) return
                val message = Message()
                message.what = 2
                message.obj = response
                mHandler.sendMessage(message)
            }

            override fun onFinish() {
                downLatch.countDown()
            }

            override fun onError(call: Call<TransportCommonResponse?>, t: Throwable) {
                if (round == mFetchRound) mHandler.sendEmptyMessage(4)
            }

        })

        // Waits for both requests before handing the results to the fragments
        TaskManager.INSTANCE.enqueueRunnable(object : NameRunnable() {
            override fun execute() {
                try {
                    // Blocks this task's thread until both requests have finished, so it must not
                    // run on the main thread.
                    downLatch.await()
                    // State 1 is posted only when this round is still current and both requests
                    // succeeded; failures have already posted state 2 or 4.
                    if (round != mFetchRound || mTrainResponse == null || mCoachResponse == null) {
                        return
                    }
                    mHandler.sendEmptyMessage(1)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    mHandler.sendEmptyMessage(4)
                }
            }

            override fun name(): String {
                return "Transport result"
            }
        })
    }

    /**
     * Rebuilds the row of day buttons from scratch around mTransportCache.date, and resets
     * mDateList so that indexes match the new buttons.
     */
    private fun initDateHeaderDataView() {
        mDateList.clear()
        findViewById<RadioGroup>(R.id.rg_activity_transport_result_header).removeAllViews()

        mDateList.addAll(genDateList(mTransportCache.date))

        val viewIds = mutableListOf<Int>()
        mDateList.forEachIndexed { position, it ->
            val viewId = ViewCompat.generateViewId()
            viewIds.add(viewId)
            val dateFormat = SimpleDateFormat("EEE\nMMM dd", Locale.ENGLISH)
            val dayNameFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
            var text = dateFormat.format(it)

            // Today's button shows the day name over "Today" instead of the month and day.
            if (DateUtil.isToday(it)) {
                text = dayNameFormat.format(it) + "\n" + "Today"
            }
            // Only a day whose millis equal the cached date exactly starts checked.
            val isChecked = mTransportCache.date == it
            findViewById<RadioGroup>(R.id.rg_activity_transport_result_header).addView(genRadioButton(viewId, text, position, isChecked))
        }
        // The listener is set after the buttons are added, so the preset checked state does not
        // start a fetch; an id missing from viewIds gives -1 and fetches nothing.
        findViewById<RadioGroup>(R.id.rg_activity_transport_result_header).setOnCheckedChangeListener { group, checkedId ->
            val index = viewIds.indexOf(checkedId)
            if (index >= 0 && index < viewIds.size) {
                // Picking a day replaces the cached date with that day's millis, then fetches
                // again.
                mTransportCache.date = mDateList[index]
                fetchData()
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group as RadioGroup, checkedId.toInt())
        }
    }

    private fun initTabView() {
        // One params object is shared by all tabs, and weight 1 splits the row evenly between
        // them.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f

        findViewById<LinearLayout>(R.id.ll_activity_transport_result_tab_layout)?.removeAllViews()
        for (index in mTabDataList.indices) {
            val view = TextView(this)
            view.text = mTabDataList[index]
            view.gravity = Gravity.CENTER
            view.layoutParams = params
            view.setTextColor(ContextCompat.getColor(view.context, R.color.brownish_grey))
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            // The first tab starts selected, matching the pager's currentItem of 0.
            view.isSelected = index == 0
            setTabSelected(view, view.isSelected)

            view.setOnClickListener(TabClickListener(mTabDataList[index], index, this, params))

            // The tab views are stored so TabClickListener can clear every tab before it selects
            // one.
            mTextViewList.add(index, view)
            findViewById<LinearLayout>(R.id.ll_activity_transport_result_tab_layout)?.addView(view)
        }
        findViewById<NoScrollViewPager>(R.id.vp_activity_transport_result)?.run {
            adapter = PageAdapter(supportFragmentManager)
            currentItem = 0
        }

    }

    /**
     * Sends the current cache back to the caller under the same key used for input, with
     * RESULT_OK.
     */
    private fun setResult() {
        val intent = Intent()
        intent.putExtra(BUNDLE_KEY_TRANSPORT_CACHE, mTransportCache)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Runs before initView, which reads mTransportCache; the tab titles set here decide the
     * pager's page count.
     */
    private fun initData() {
        intent.extras?.run {
            mTransportCache = this.getParcelable(BUNDLE_KEY_TRANSPORT_CACHE)!!
        }
        mTextViewList.clear()
        mTabDataList.clear()
        mTabDataList.add(getString(R.string.train))
        mTabDataList.add(getString(R.string.coach))
    }

    private fun initView() {
        // A limit of 2 keeps both fragments alive, so each can be filled by mHandler while the
        // other page is showing.
        findViewById<NoScrollViewPager>(R.id.vp_activity_transport_result).offscreenPageLimit = 2

        icTab = ContextCompat.getDrawable(this, R.drawable.ic_transport_tab)
        icTab?.setBounds(0, 0, DimensionUtil.dpToPx(34f).toInt(), DimensionUtil.dpToPx(4f).toInt())
        transparentPic = ContextCompat.getDrawable(this, R.drawable.transparent)
        transparentPic?.setBounds(0, 0, DimensionUtil.dpToPx(34f).toInt(), DimensionUtil.dpToPx(4f).toInt())

        findViewById<TextView>(R.id.tv_activity_transport_result_from_city).text = mTransportCache.startCity?.name
        findViewById<TextView>(R.id.tv_activity_transport_result_to_city).text = mTransportCache.endCity?.name

        // The calendar opens on the current cached day; the chosen day comes back through
        // onCalendarDaySelected, not onActivityResult.
        findViewById<ImageView>(R.id.iv_activity_transport_result_calendar).setOnClickListener {
            val calendarParam = CalendarActivity.CalendarParam(
                2, null, null,
                CalendarUtils.getDayFromMillis(mTransportCache.date))
            CalendarActivity.startIntent(this, calendarParam)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        // The request code tells onActivityResult whether the picked city is the start or the end.
        findViewById<TextView>(R.id.tv_activity_transport_result_from_city).setOnClickListener {
            TransportCitySelectActivity.startIntent(this, REQUEST_CODE_START)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<TextView>(R.id.tv_activity_transport_result_to_city).setOnClickListener {
            TransportCitySelectActivity.startIntent(this, REQUEST_CODE_END)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<ImmersionTitleBar>(R.id.tb_activity_transport_result).setBackClickListener(activity)

        // Retry runs a full fetch with the current cache.
        findViewById<LoadingView>(R.id.ldv_activity_transport_result).setRetryListener {
            fetchData()
        }

        findViewById<ImageView>(R.id.iv_activity_transport_result_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Only RESULT_OK with data is handled; a non-null "select_city" extra replaces the matching
     * city, updates its label and fetches again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_START) {
                val city: CommonCity? = data.getParcelableExtra("select_city")
                city?.run {
                    mTransportCache.startCity = this
                    findViewById<TextView>(R.id.tv_activity_transport_result_from_city).text = this.name
                    fetchData()
                }
            }
            if (requestCode == REQUEST_CODE_END) {
                val city: CommonCity? = data.getParcelableExtra("select_city")
                city?.run {
                    mTransportCache.endCity = this
                    findViewById<TextView>(R.id.tv_activity_transport_result_to_city).text = this.name
                    fetchData()
                }
            }
        }
    }

    /**
     * Delivered by EventBus between the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe
    fun onCalendarDaySelected(event: CalendarDaySelectedEvent?) {
        event?.run {
            if (event.mCalendarParam != null && event.mCalendarParam!!.selectedDay != null) {
                // Calendar.set changes only year, month and day, so the stored millis keep the
                // current time of day; month is passed as is to Calendar, which counts from 0.
                val ca = Calendar.getInstance()
                val day = event.mCalendarParam!!.selectedDay
                ca.set(day!!.year, day.month, day.day)

                mTransportCache.date = ca.timeInMillis

                // The header is rebuilt because the new day may fall outside the five days shown
                // now.
                initDateHeaderDataView()
                fetchData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transport_result)
        EventBus.getDefault().register(this)
        setTransparentImmersionBar(findViewById<ImmersionTitleBar>(R.id.tb_activity_transport_result))
        // Order matters: initData sets the cache and tab titles, initView and the header read the
        // cache, and fetchData needs the cities and date.
        initData()
        initView()
        initTabView()
        initDateHeaderDataView()
        fetchData()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so a closed screen no longer fetches on later
        // calendar picks.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A transparent button drawable hides the radio circle, so the background and the text color
     * state list show the checked state.
     */
    private fun genRadioButton(id: Int, text: String, position: Int, isChecked: Boolean): RadioButton {

        val button = RadioButton(this)
        button.id = id

        val params = LinearLayout.LayoutParams(DimensionUtil.dpToPx(this, 48f),
                ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        params.marginStart = DimensionUtil.dpToPx(this, 5f)
        params.marginEnd = DimensionUtil.dpToPx(this, 5f)
        params.gravity = Gravity.CENTER

        button.layoutParams = params
        button.gravity = Gravity.CENTER
        button.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
        button.background = ContextCompat.getDrawable(this, R.drawable.ordersfragment_indicator_bg)
        button.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_transport_departure_time_select))
        button.textSize = 12f
        button.text = text
        button.isChecked = isChecked
        return button
    }

    // Builds five consecutive days around the given date, shifted by how far it is from today
    private fun genDateList(date: Long?): List<Long> {
        val ret = mutableListOf<Long>()
        date ?: return ret
        val days = DateUtil.daysBetween(Date(date), Date())
        when {
            days == 0 -> for (index in 0..4) {
                ret.add(DateUtil.addDays(date, index))
            }
            days == 1 -> {
                ret.add(DateUtil.addDays(date, -1))
                for (index in 0..3) {
                    ret.add(DateUtil.addDays(date, index))
                }
            }
            else -> {
                for (index in -2..-1) {
                    ret.add(DateUtil.addDays(date, index))
                }
                for (index in 0..2) {
                    ret.add(DateUtil.addDays(date, index))
                }
            }
        }

        return ret
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    inner class PageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Positions past 1 fall back to the train fragment, though the count is the tab count
            // of 2.
            return when (position) {
                0 -> mTrainFragment
                1 -> mCoachFragment
                else -> mTrainFragment
            }
        }

        override fun getCount(): Int {
            return mTabDataList.size
        }

    }

    /**
     * Selects the tapped tab and moves the pager to its position, keeping the tab look and the
     * page in step.
     */
    private class TabClickListener(
            val text: String,
            private val position: Int,
            private val activity: TransportResultActivity,
            private val params: LinearLayout.LayoutParams) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Tapping the tab that is already selected only records the click.
            if (v!!.isSelected) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            for (it in activity.mTextViewList) {
                activity.setTabSelected(it, false)
            }
            activity.setTabSelected(v as TextView, true)
            activity.findViewById<NoScrollViewPager>(R.id.vp_activity_transport_result)?.currentItem = position
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }
}
