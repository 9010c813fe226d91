/*
 * Shows train search results in two lists, one for trains whose train_type_name_high is "Normal"
 * and one for every other train, with a control that sorts both lists together. A caller passes a
 * response to fetchData, which clears and refills both lists, reapplies the current sort and then
 * posts a message. The WeakHandler callback handles that message by updating the title, showing or
 * hiding each section and changing the loading view. sizerState is shared by fetchData, the three
 * sort methods and the click listeners, and each sort method records its own state in it.
 * onViewCreated must set up the lateinit adapters before fetchData or a click can sort, because
 * sorting refreshes those adapters.
 */
package com.bralera.intl.yyn.transport.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.transport.data.model.TransportCommon
import com.bralera.intl.yyn.transport.data.model.TransportCommonResponse
import com.bralera.intl.yyn.transport.ui.provider.TransportDetailProvider
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.layout.QMUILinearLayout
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import java.text.SimpleDateFormat
import java.util.Date

class TransportTrainFragment : BaseFragment<BaseActivity>() {
    /**
     * Coach count supplied to fetchData, or 0 when it is null. setTitle shows it, and the empty
     * state uses it to choose between its two messages.
     */
    private var coachSize = 0
    /**
     * Number of items in the last successful response. It is reset to 0 when the response is empty
     * or failed.
     */
    private var trainSize = 0
    private var highSpeedCommonList = mutableListOf<TransportCommon>()
    private var normalCommonList = mutableListOf<TransportCommon>()
    /**
     * Holds one of the sizer constants from the companion object. It starts at ALL_SIZER, which
     * stands for ascending departure time.
     */
    private var sizerState: Int = ALL_SIZER

    /**
     * When the activity is no longer alive, the callback returns false without touching any view.
     * Each message's what value is one of the FETCH_DATA constants sent by fetchData.
     */
    private val handler = WeakHandler(Handler.Callback {
        if (!isActivityAlive) {
            return@Callback false
        }

        when (it.what) {
            FETCH_DATA_SUCCESS -> {
                // Jumps back to the top so the new or re-sorted results are seen from their first
                // entry.
                view?.findViewById<NestedScrollView>(R.id.sv_fragment_transport_train)?.scrollTo(0, 0)

                setTitle()

                // A section is shown only when its list is non-empty. For example, if every item
                // is "Normal", the high-speed section is hidden.
                if (getHighSpeedCommonList().size > 0)
                    view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_high_speed)?.visibility = View.VISIBLE else view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_high_speed)?.visibility = View.GONE

                if (getNormalCommonList().size > 0)
                    view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_normal)?.visibility = View.VISIBLE else view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_normal)?.visibility = View.GONE

                view?.findViewById<LoadingView>(R.id.ldv_transport_train)?.visibility = View.GONE
            }
            FETCH_DATA_FAILED -> {
                setTitle()
                view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_high_speed)?.visibility = View.GONE
                view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_normal)?.visibility = View.GONE
                view?.findViewById<LoadingView>(R.id.ldv_transport_train)?.showLoadFailed()
            }
            FETCH_DATA_EMPTY -> {
                // A coachSize of zero shows only the main empty text. Any other value also shows
                // the subtitle text.
                if (coachSize == 0) {
                    view?.findViewById<LoadingView>(R.id.ldv_transport_train)?.showEmpty(getString(R.string.transport_trains_no_data_text))
                } else {
                    view?.findViewById<LoadingView>(R.id.ldv_transport_train)?.showEmptyWithSubtitle(getString(R.string.transport_trains_no_data_text), getString(R.string.transport_trains_no_data_sub_text))
                }

                setTitle()
                view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_high_speed)?.visibility = View.GONE
                view?.findViewById<QMUILinearLayout>(R.id.qll_transport_train_normal)?.visibility = View.GONE
            }
        }
        true
    })

    /**
     * Returns the mutable backing list itself through a read-only type, so the caller sees later
     * clears and sorts.
     */
    fun getHighSpeedCommonList(): List<TransportCommon> {
        return highSpeedCommonList
    }

    fun getNormalCommonList(): List<TransportCommon> {
        return normalCommonList
    }
    /**
     * Reading either adapter before initViewAndAdapter has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var highSpeedAdapter: SimpleAdapter
    lateinit var normalAdapter: SimpleAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_transport_train, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must exist before the click listeners are bound, because the listeners call
        // sort methods that refresh both adapters.
        initViewAndAdapter()
        bindSizerClicks()
    }

    private fun initViewAndAdapter() {
        // The departure-time label starts selected to match the initial ALL_SIZER state.
        view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?. let {
            sizerState = ALL_SIZER
            it.isSelected = true
        }

        // Each section gets its own adapter with a TransportDetailProvider registered for
        // TransportCommon items, so the two lists refresh separately.
        highSpeedAdapter = SimpleAdapter(activity, view?.findViewById<PullToRefreshRecyclerView>(R.id.rv_transport_train_high_speed))
        highSpeedAdapter.register(TransportDetailProvider(), TransportCommon::class.java)
        view?.findViewById<PullToRefreshRecyclerView>(R.id.rv_transport_train_high_speed)?.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = highSpeedAdapter
        }

        normalAdapter = SimpleAdapter(activity, view?.findViewById<PullToRefreshRecyclerView>(R.id.rv_transport_train_normal))
        normalAdapter.register(TransportDetailProvider(), TransportCommon::class.java)
        view?.findViewById<PullToRefreshRecyclerView>(R.id.rv_transport_train_normal)?.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = normalAdapter
        }
    }

    /**
     * Results: a null response, or a code other than 0, gives FETCH_DATA_FAILED. Code 0 with null
     * or empty data gives FETCH_DATA_EMPTY. Anything else is split, sorted and gives
     * FETCH_DATA_SUCCESS.
     */
    fun fetchData(dataFrom: TransportCommonResponse?, coachSize: Int? = null) {
        // Clearing first keeps repeated calls from adding onto the previous results.
        highSpeedCommonList.clear()
        normalCommonList.clear()
        this.coachSize = coachSize ?: 0

        if (dataFrom?.code == 0) {
            val dataList = dataFrom.data
            if (dataList == null || dataList.isEmpty()) {
                // The message is queued, not handled at once. On the same looper thread, the
                // trainSize assigned just after it is the value setTitle reads.
                handler.sendEmptyMessage(FETCH_DATA_EMPTY)
                trainSize = 0
            } else {
                trainSize = dataList.size
                for (common: TransportCommon in dataList) {
                    // Only the exact string "Normal" goes to the normal list. Any other value,
                    // including null, goes to the high-speed list.
                    if (common.train_type_name_high == "Normal") //普通列车
                        normalCommonList.add(common)
                    else //高铁
                        highSpeedCommonList.add(common)
                }
                // Reapplies the order last chosen, so new data keeps the user's sort choice.
                when (sizerState) {
                    ALL_SIZER -> {
                        sortByTimeUp()
                    }
                    SIZER_TIME_DOWN -> {
                        sortByTimeDown()
                    }
                    SIZER_SHORTEST -> {
                        sortByDuration()
                    }
                }
                handler.sendEmptyMessage(FETCH_DATA_SUCCESS)
            }
        } else {
            //加载失败
            handler.sendEmptyMessage(FETCH_DATA_FAILED)
            trainSize = 0
        }
    }

    /**
     * Sorts both lists ascending by from_time parsed as HH:mm, so "09:15" comes before "13:40".
     * compareValues puts a null time first, and a string that doesn't parse makes parse throw. The
     * method then refreshes both adapters and marks the departure label and its up icon.
     */
    private fun sortByTimeUp() {
        val sdf = SimpleDateFormat("HH:mm")// 定义SimpleDateFormat对象，format为"HH:mm"
        // Lists with zero or one element are left as they are.
        if (highSpeedCommonList.size > 1) {
            highSpeedCommonList.sortWith(Comparator<TransportCommon> { common1, common2 ->
                val d1: Date? = common1.from_time?.let { sdf.parse(it) }//time1转型为Date对象
                val d2: Date? = common2.from_time?.let { sdf.parse(it) }//time2转型为Date对象
                compareValues(d1, d2)
            })
        }
        if (normalCommonList.size > 1) {
            normalCommonList.sortWith(Comparator<TransportCommon> { common1, common2 ->
                val d1: Date? = common1.from_time?.let { sdf.parse(it) }//time1转型为Date对象
                val d2: Date? = common2.from_time?.let { sdf.parse(it) }//time2转型为Date对象
                compareValues(d1, d2)
            })
        }

        refreshHighSpeedList(highSpeedCommonList)
        refreshNormalList(normalCommonList)
        sizerState = ALL_SIZER

        // The duration label is deselected and the icon set only when the departure label is
        // found.
        view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?. let {
            it.isSelected = true
            view?.findViewById<TextView>(R.id.tv_transport_sizer_shorest_duration)?. let {
                it.isSelected = false
            }
            view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time)?. let {
                it.setImageDrawable(resources.getDrawable(R.drawable.iv_flight_sizer_time_up))
            }
        }
    }

    private fun sortByTimeDown() {
        val sdf = SimpleDateFormat("HH:mm")// 定义SimpleDateFormat对象，format为"HH:mm"
        if (highSpeedCommonList.size > 1) {
            highSpeedCommonList.sortWith(Comparator<TransportCommon> { common1, common2 ->
                val d1: Date? = common1.from_time?.let { sdf.parse(it) }//time1转型为Date对象
                val d2: Date? = common2.from_time?.let { sdf.parse(it) }//time2转型为Date对象
                // Swapping the arguments gives descending order, so items with a null time end up
                // last.
                compareValues(d2, d1)
            })
        }
        if (normalCommonList.size > 1) {
            normalCommonList.sortWith(Comparator<TransportCommon> { common1, common2 ->
                val d1: Date? = common1.from_time?.let { sdf.parse(it) }//time1转型为Date对象
                val d2: Date? = common2.from_time?.let { sdf.parse(it) }//time2转型为Date对象
                compareValues(d2, d1)
            })
        }

        refreshHighSpeedList(highSpeedCommonList)
        refreshNormalList(normalCommonList)
        sizerState = SIZER_TIME_DOWN

        view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time)?. let {
            it.setImageDrawable(resources.getDrawable(R.drawable.iv_flight_sizer_time_down))

            view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?. let {
                it.isSelected = true
                view?.findViewById<TextView>(R.id.tv_transport_sizer_shorest_duration)?. let {
                    it.isSelected = false
                }
            }
        }
    }

    /**
     * Sorts by duration_time_value and breaks ties by departure time. For example, two trains of
     * equal duration leaving at 08:00 and 07:30 come out as 07:30 first.
     */
    private fun sortByDuration() {
        val sdf = SimpleDateFormat("HH:mm")// 定义SimpleDateFormat对象，format为"HH:mm"
        highSpeedCommonList.sortWith(compareBy<TransportCommon> { it.duration_time_value }.thenBy { it.from_time?.let { time -> sdf.parse(time) } })
        normalCommonList.sortWith(compareBy<TransportCommon> { it.duration_time_value }.thenBy { it.from_time?.let { time -> sdf.parse(time) } })

        refreshHighSpeedList(highSpeedCommonList)
        refreshNormalList(normalCommonList)
        sizerState = SIZER_SHORTEST

        // The sorted icon is set, and the duration label selected, only when the departure icon
        // view is found.
        view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time)?. let {
            it.setImageDrawable(resources.getDrawable(R.drawable.iv_flight_sizer_sorted))

            view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?. let {
                it.isSelected = false
                view?.findViewById<TextView>(R.id.tv_transport_sizer_shorest_duration)?. let {
                    it.isSelected = true
                }
            }
        }
    }

    /**
     * A null list returns without changing the adapter. Otherwise the items are copied into a new
     * Items, and the whole list is redrawn.
     */
    private fun refreshHighSpeedList(dataList: List<TransportCommon>?) {
        if (dataList == null)
            return
        var items = Items()
        items.addAll(dataList)

        highSpeedAdapter.setItems(items)
        highSpeedAdapter.notifyDataSetChanged()
    }

    private fun refreshNormalList(dataList: List<TransportCommon>?) {
        if (dataList == null)
            return
        var items = Items()
        items.addAll(dataList)

        normalAdapter.setItems(items)
        normalAdapter.notifyDataSetChanged()
    }

    private fun bindSizerClicks() {
        // Tapping departure time goes from descending or duration order to ascending, and from
        // ascending to descending.
        view?.findViewById<ConstraintLayout>(R.id.cl_transport_sizer_departure_time)?.setOnClickListener{
            if (sizerState == SIZER_TIME_DOWN || sizerState == SIZER_SHORTEST) {
                sortByTimeUp()
            } else {
                sortByTimeDown()
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.cl_transport_sizer_shorest_duration)?.setOnClickListener {
            // Taps while the list is already in duration order do nothing.
            if (sizerState == ALL_SIZER || sizerState == SIZER_TIME_DOWN) {
                sortByDuration()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The title format takes trainSize first and coachSize second.
     */
    private fun setTitle() {
        view?.findViewById<TextView>(R.id.tv_fragment_transport_train_title)?. let {
            it.text = getString(R.string.transport_train, trainSize, coachSize)
        }
    }

    companion object {
        // sizer state
        const val ALL_SIZER = 100
        const val SIZER_TIME_DOWN = 200
        const val SIZER_SHORTEST = 300

        /**
         * Message codes sent by fetchData and matched in the handler callback.
         */
        const val FETCH_DATA_SUCCESS = 1
        const val FETCH_DATA_FAILED = 4
        const val FETCH_DATA_EMPTY = 3
    }
}
