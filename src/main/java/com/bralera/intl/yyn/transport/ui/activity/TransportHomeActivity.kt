/*
 * Runs a transport search screen where the user picks a start city, an end city and a travel date,
 * sees a two-column grid of traffic cards loaded from the network, and can open a result screen.
 * All choices live in one TransportCache (mCache). It is loaded from preferences on create,
 * changed by the swap button, the city picker, calendar events and the result screen, and saved on
 * destroy. onCreate must build the adapter before fetchCardData, because the handler that shows
 * the list uses the lateinit adapter. Network callbacks never touch views; they post a code to
 * mHandler, which switches the LoadingView state or fills the list.
 */
package com.bralera.intl.yyn.transport.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.config.AppPreferences
import com.bralera.intl.yyn.manager.CityListManager
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.transport.ui.provider.TrafficCardProvider
import com.bralera.intl.yyn.transport.data.event.CalendarDaySelectedEvent
import com.bralera.intl.yyn.transport.data.model.TrafficCard
import com.bralera.intl.yyn.transport.data.model.TrafficCardResponse
import com.bralera.intl.yyn.transport.data.model.TransportCache
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.translator.ToastHelper
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.calendar.CalendarUtils
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DateUtil
import com.bralera.intl.yyn.utils.StringUtils

import logging.core.Logger

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Call
import retrofit2.Response

class TransportHomeActivity : BaseActivity() {

    /**
     * Week labels read in initCache and passed to StringUtils.formatWeekLabel; null until then.
     */
    private var mWeekArrays: Array<String>? = null
    /**
     * Starts as a fresh TransportCache and is replaced wholesale by a valid saved cache or by the
     * cache the result screen returns; every city and date change is written here.
     */
    private var mCache = TransportCache()
    /**
     * Assigned in initCardListAndAdapter; handling RECV_DATALIST before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mCardAdapter: SimpleAdapter
    private var mGpsCity: CommonCity? = null
    /**
     * Filled by the network success callback and copied into the adapter when RECV_DATALIST is
     * handled.
     */
    var mCardList = mutableListOf<TrafficCard>()

    /**
     * Adds each card to a new Items container that is handed to the adapter.
     */
    private fun genItems(list: List<TrafficCard>): Items {
        val items  = Items()
        items.addAll(list)
        return items
    }


    /**
     * Maps each message code to a LoadingView state; returning true marks the message as handled.
     */
    val mHandler = WeakHandler(Handler.Callback {
        when (it?.what) {
            HTTP_FAILED -> findViewById<LoadingView>(R.id.ldv_activity_transport_home)?.showLoadFailed()
            RECV_DATALIST -> {
                findViewById<LoadingView>(R.id.ldv_activity_transport_home)?.visibility = View.GONE
                Logger.debug("TransportHomeActivity showlist")
                // Hides the loading view, then replaces the adapter items with the current
                // contents of mCardList.
                mCardAdapter.setItems(genItems(mCardList))
                mCardAdapter.notifyDataSetChanged()
            }
            HTTP_RSP_FAIL -> {
                // obj is the Retrofit Response placed by fetchCardData; it may be null when
                // onResponseFailed got no response, and the safe cast then yields null.
                val response = it.obj as? Response<NetResponse>
                findViewById<LoadingView>(R.id.ldv_activity_transport_home)?.showResponseError(response)
            }
            RECV_EMPTY -> findViewById<LoadingView>(R.id.ldv_activity_transport_home)?.showEmpty(CodeUtil.getStringById(R.string.common_trans_noData))
            HTTP_LOADING -> findViewById<LoadingView>(R.id.ldv_activity_transport_home)?.showLoading()
        }
        return@Callback true
    })



    /**
     * Shows the loading state, then requests the traffic index asynchronously; each outcome posts
     * one handler code: HTTP_FAILED on error, HTTP_RSP_FAIL with the Response on a failed or
     * data-less reply, RECV_DATALIST on data.
     */
    private fun fetchCardData(){
        mHandler.sendEmptyMessage(HTTP_LOADING)
        NetworkServices.getApiService()
                .fetchTrafficIndex()
                .enqueue(object : BaseNetRequest<TrafficCardResponse>() {
                    override fun onError(call: Call<TrafficCardResponse>, t: Throwable) {
                        mHandler.sendEmptyMessage(HTTP_FAILED)
                    }

                    override fun onSuccess(call: Call<TrafficCardResponse>, response: Response<TrafficCardResponse>) {
                        val rsp = response.body() as TrafficCardResponse
                        // A body with null data counts as a response error, so the whole Response
                        // is passed on for LoadingView to show.
                        if (rsp.data == null) {
                            val m = Message.obtain()
                            m.what = HTTP_RSP_FAIL
                            m.obj = response
                            mHandler.sendMessage(m)
                        } else {

                            // Clearing first makes a repeated fetch replace the list instead of
                            // appending to it.
                            mCardList.clear()
                            mCardList.addAll(rsp.data)
                            mHandler.sendEmptyMessage(RECV_DATALIST)
                        }
                    }

                    override fun onResponseFailed(call: Call<TrafficCardResponse>, response: Response<TrafficCardResponse>?) {
                        val m = Message()
                        m.what = HTTP_RSP_FAIL
                        m.obj = response
                        mHandler.sendMessage(m)
                    }
                })
    }

    /**
     * Uses the city found by CityListManager only when one exists and LocationManager reports the
     * device in the province; otherwise sets a fixed default city. Only startCity is changed;
     * endCity is left as it was.
     */
    private fun getLocate() {
        mGpsCity = CityListManager.findYunnanCity()
        if (mGpsCity != null && LocationManager.INSTANCE.isInYunnanProvince()) {
            mCache.startCity = mGpsCity
        } else {
            mCache.startCity = CommonCity("385", "Kunming", "昆明")
        }
    }

    private fun initCache() {
        mWeekArrays = getResources().getStringArray(R.array.week)
        val cache = AppPreferences.getTransportCache()
        // A saved cache is adopted only when it reports isValid; otherwise the fresh default cache
        // stays.
        if (cache != null && cache.isValid) {
            mCache = cache
        }

        // Falls back to locating when either city or its id is missing, or both ids are equal,
        // e.g. start and end both with id "385".
        if (mCache.startCity == null || mCache.endCity == null || mCache.startCity?.id == null  || mCache.endCity?.id == null || mCache.startCity!!.id == mCache.endCity!!.id) {
            getLocate()
        }
        // A cached date below the value StringUtils.startOfDay returns for the current time is
        // replaced by the current time; any date at or above it is kept.
        var firstDate = StringUtils.startOfDay(System.currentTimeMillis())
        if (mCache.date < firstDate) {
            mCache.date = System.currentTimeMillis()
        }

    }

    private fun initCardListAndAdapter(){
        Logger.debug("TransportHomeActivity initCardListAndAdapter")
        // The adapter is bound to the recycler view, and TrafficCardProvider renders each
        // TrafficCard item.
        mCardAdapter = SimpleAdapter(this, findViewById(R.id.rv_activity_transport_home))
        mCardAdapter.register(TrafficCardProvider(), TrafficCard::class.java)


        findViewById<PullToRefreshRecyclerView>(R.id.rv_activity_transport_home).let {
            it.setLayoutManager(GridLayoutManager(this, 2))
            it.setAdapter(mCardAdapter)
        }
    }

    /**
     * Fills the from, to and date labels from mCache; also called after the result screen returns
     * a new cache. A null city leaves its label unchanged here.
     */
    private fun initView() {
        val tvFrom = findViewById<TextView>(R.id.tv_activity_transport_home_card_from_content)
        val tvTo = findViewById<TextView>(R.id.tv_activity_transport_home_card_to_content)

        val calendar = Calendar.getInstance()

        if (mCache.startCity != null) {
            tvFrom.text = mCache.startCity!!.name
        }

        if (mCache.endCity != null) {
            tvTo.text = mCache.endCity!!.name
        }

        calendar.timeInMillis = mCache.date
        findViewById<TextView>(R.id.tv_activity_transport_home_card_date_content).text = StringUtils.formatWeekLabel(calendar, mWeekArrays)
        refreshIsToday()

    }

    /**
     * Shows the today label only when DateUtil.daysBetween returns 0; INVISIBLE hides it but keeps
     * its layout space.
     */
    private fun refreshIsToday() {
        val currentDate = Date(mCache.date)
        val today = Date()
        val peroid = DateUtil.daysBetween(currentDate, today)
        if (peroid == 0) {
            findViewById<TextView>(R.id.tv_activity_transport_home_card_date_today).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_activity_transport_home_card_date_today).text = getString(R.string.common_today)
        } else {
            findViewById<TextView>(R.id.tv_activity_transport_home_card_date_today).visibility = View.INVISIBLE
        }
    }

    private fun setupClick() {
        // 交换选中的区域
        findViewById<View>(R.id.iv_activity_transport_home_card_switch).setOnClickListener {
            // Rotates the switch icon 0 to 180 degrees while the two labels slide past each other
            // over 200 ms. Example: from label at y=100, to label at y=160 gives distanceY 60, so
            // from moves +60 and to moves -60.
            val rotateAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_activity_transport_home_card_switch), "rotation", 0.0f, 180.0f)
            val distanceY = findViewById<View>(R.id.tv_activity_transport_home_card_to_content).y - findViewById<View>(R.id.tv_activity_transport_home_card_from_content).y
            val fromAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.tv_activity_transport_home_card_from_content), "translationY", distanceY)
            val toAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.tv_activity_transport_home_card_to_content), "translationY", -distanceY)
            val animatorSet = AnimatorSet()
            animatorSet.interpolator = LinearInterpolator()
            animatorSet.duration = 200
            animatorSet.play(rotateAnimator).with(fromAnimator).with(toAnimator)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // Making the icon unclickable stops a second tap from starting another swap
                // mid-animation.
                override fun onAnimationStart(animation: Animator?) {
                    findViewById<View>(R.id.iv_activity_transport_home_card_switch).isClickable = false
                }

                // Only after the slide are the cities swapped in mCache and the texts rewritten;
                // resetting translationY to 0 puts each label back in place, now showing the other
                // name. A null city clears its label.
                override fun onAnimationEnd(animation: Animator) {
                    val temp = mCache.startCity
                    mCache.startCity = mCache.endCity
                    mCache.endCity = temp
                    if (mCache.startCity != null) {
                        findViewById<TextView>(R.id.tv_activity_transport_home_card_from_content).text = mCache.startCity!!.name
                    } else {
                        findViewById<TextView>(R.id.tv_activity_transport_home_card_from_content).text = null
                    }

                    if (mCache.endCity != null) {
                        findViewById<TextView>(R.id.tv_activity_transport_home_card_to_content).text = mCache.endCity!!.name
                    } else {
                        findViewById<TextView>(R.id.tv_activity_transport_home_card_to_content).text = null
                    }

                    findViewById<View>(R.id.tv_activity_transport_home_card_from_content).translationY = 0f
                    findViewById<View>(R.id.tv_activity_transport_home_card_to_content).translationY = 0f
                    findViewById<View>(R.id.iv_activity_transport_home_card_switch).isClickable = true
                }
            })

            animatorSet.start()
        }
        findViewById<View>(R.id.tv_activity_transport_home_card_from_content).setOnClickListener {
            // The request code tells onActivityResult whether the picked city is the start or the
            // end.
            TransportCitySelectActivity.startIntent(this, REQUEST_CODE_START)
        }

        findViewById<View>(R.id.tv_activity_transport_home_card_to_content).setOnClickListener {
            TransportCitySelectActivity.startIntent(this, REQUEST_CODE_END)
        }

        findViewById<View>(R.id.tv_activity_transport_home_card_date_content).setOnClickListener {
            val date = CalendarUtils.getCalendarTime(mCache.date)
            // The chosen day comes back through the EventBus handler onCalendarDaySelected, not
            // through onActivityResult.
            val param = CalendarActivity.CalendarParam(2, null, null, date)
            CalendarActivity.startIntent(this, param)
        }

        findViewById<ImmersionTitleBar>(R.id.tb_activity_transport_home).setOnBackClickListener(View.OnClickListener {
            finish()
        })

        findViewById<View>(R.id.tv_activity_transport_home_card_search).setOnClickListener {
            // Search needs both cities; mCache is passed under "transport_cache", and the result
            // screen may return an updated cache under the same key for REQUEST_RESULT.
            if (mCache.startCity == null || mCache.endCity == null) {
                ToastHelper.showCodeMessage(R.string.trans_select_start_and_end_city)
            } else {
                val bundle = Bundle()
                bundle.putParcelable("transport_cache", mCache)
                TransportResultActivity.start(this, REQUEST_RESULT, bundle)
            }
        }

        findViewById<View>(R.id.iv_activity_transport_home_back).setOnClickListener {
            finish()
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without data are ignored; city picks arrive as
        // "select_city" and result-screen updates as "transport_cache".
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == REQUEST_CODE_START) {
            val cacheCity = data.getParcelableExtra<CommonCity>("select_city")
            if (cacheCity != null) {
                mCache.startCity = cacheCity
                findViewById<TextView>(R.id.tv_activity_transport_home_card_from_content).text = cacheCity.name
            }
        }


        if (requestCode == REQUEST_CODE_END) {
            val cacheCity = data.getParcelableExtra<CommonCity>("select_city")
            if (cacheCity != null) {
                mCache.endCity = cacheCity
                findViewById<TextView>(R.id.tv_activity_transport_home_card_to_content).text = cacheCity.name
            }
        }


        if (requestCode == REQUEST_RESULT) {
            Logger.debug("TransportHomeActivity onActivityResult REQUEST_RESULT")
            val cacheCache = data.getParcelableExtra<TransportCache>("transport_cache")
            if (cacheCache != null) {
                // The returned cache replaces mCache entirely; initView then refreshes the labels
                // and the today marker.
                mCache = cacheCache
                Logger.debug("TransportHomeActivity onActivityResult refresh")
                initView()
            }
        }
    }

    /**
     * Receives events only while registered, which is from onCreate until onDestroy.
     */
    @Subscribe
    fun onCalendarDaySelected(event: CalendarDaySelectedEvent?) {
        if (!mShowCalendar || event == null)
            return
        val param = event.mCalendarParam
        if (param != null && param.selectedDay != null) {
            val calendar = Calendar.getInstance()
            // Only year, month and day are set; the hour and minute stay those of the current time
            // from Calendar.getInstance().
            calendar.set(param.selectedDay!!.year, param.selectedDay!!.month, param.selectedDay!!.day)
            mCache.date = calendar.timeInMillis
            findViewById<TextView>(R.id.tv_activity_transport_home_card_date_content).text = StringUtils.formatWeekLabel(calendar, mWeekArrays)
            refreshIsToday()
        }
    }

    /**
     * Order matters: the cache must be loaded before initView reads it, and the adapter must exist
     * before fetchCardData can post RECV_DATALIST.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transport_home)
        EventBus.getDefault().register(this)
        setTransparentImmersionBar(findViewById(R.id.tb_activity_transport_home))
        initCache()
        initView()
        initCardListAndAdapter()
        fetchCardData()
        setupClick()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Saves only when both cities are set and the date is nonzero, so an incomplete cache
        // never overwrites the stored one.
        if (mCache.startCity != null && mCache.endCity != null && mCache.date != 0L) {
            mCache.startCity = mCache.startCity
            mCache.endCity = mCache.endCity
            mCache.date = mCache.date
            AppPreferences.saveTransportCache(mCache)
        }
        // Unregistering here pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Activity request codes; the handler message codes below share some values, but the two
         * sets never meet.
         */
        const val  REQUEST_CODE_START = 0x00
        const val  REQUEST_CODE_END = 0x01
        const val  REQUEST_RESULT = 0x02

        private const val RECV_DATALIST = 0x01
        private const val HTTP_RSP_FAIL = 0x02
        private const val RECV_EMPTY = 0x03
        private const val HTTP_FAILED = 0x04
        private const val HTTP_LOADING = 0x05

        /**
         * Starts the screen with no extras; it rebuilds its state from the saved cache.
         */
        fun startIntent(context: Context?) {
            val intent = Intent(context, TransportHomeActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Gates onCalendarDaySelected; fixed at true.
     */
    val mShowCalendar = true
}
