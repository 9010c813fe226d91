/*
 * Shows coach options as a sortable list, with a title counting train and coach options and a
 * loading view for the empty and failed states. A caller passes a response to fetchData, which
 * refills mCoachList, applies the current sortMode and posts a message to mHandler. The handler
 * then updates the title and picks which view to show. Two sizer controls re-sort the shared list
 * in place and push it to the adapter. initView must have set mAdapter before fetchData or any
 * sort runs, because refreshList uses that lateinit field.
 */
package com.bralera.intl.yyn.transport.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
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
import com.bralera.intl.yyn.transport.ui.provider.TransportSummaryProvider
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.layout.QMUILinearLayout
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import java.text.SimpleDateFormat
import java.util.Comparator

class TransportCoachFragment : BaseFragment<BaseActivity>() {

    /**
     * coachSize comes from the response list size and trainSize from the caller; both feed only
     * the title and the choice of empty state.
     */
    private var coachSize = 0
    private var trainSize = 0

    /**
     * fetchData refills this list, each sort reorders it in place, and refreshList hands its
     * elements to the adapter.
     */
    var mCoachList: MutableList<TransportCommon> = ArrayList<TransportCommon>()
    // 100: departure time ascending, 200: departure time descending, 300: shortest duration
    private var sortMode = 100
    lateinit var mAdapter: SimpleAdapter
    /**
     * Messages are dropped (returning false) once the host activity or this fragment's view is
     * gone, so no view lookups run against a dead screen.
     */
    val mHandler: WeakHandler = WeakHandler(Handler.Callback {
        if (!isActivityAlive() || view == null) {
            return@Callback false
        }
        // 1 means data arrived: scroll to the top and show the list. 3 means a successful response
        // with an empty list. 4 means a null response or a non-zero code.
        when (it.what) {
            1 -> {
                view?.findViewById<NestedScrollView>(R.id.sv_fragment_transport_coach)!!.scrollTo(0, 0)
                setTitle()
                // fetchData sets coachSize before it sends message 1, so the handler reads the new
                // count.
                if (coachSize > 0) {
                    view?.findViewById<QMUILinearLayout>(R.id.qll_transport_coach)?.setVisibility(View.VISIBLE)
                    view?.findViewById<LoadingView>(R.id.ldv_transport_coach)?.setVisibility(View.GONE)
                }
            }

            3 -> {
                view?.findViewById<QMUILinearLayout>(R.id.qll_transport_coach)?.setVisibility(View.GONE)
                setTitle()
                // With trainSize 0 only the main empty text shows; with trainSize 5 the subtitle
                // is added as well.
                if (trainSize == 0) {
                    val msg = getString(R.string.transport_coach_no_data_text)
                    view?.findViewById<LoadingView>(R.id.ldv_transport_coach)?.showEmpty(msg)
                } else {
                    val msg = getString(R.string.transport_coach_no_data_text)
                    val subMsg = getString(R.string.transport_coach_no_data_subtext)
                    view?.findViewById<LoadingView>(R.id.ldv_transport_coach)?.showEmptyWithSubtitle(msg, subMsg)
                }
            }

            4 -> {
                view?.findViewById<QMUILinearLayout>(R.id.qll_transport_coach)?.setVisibility(View.GONE)
                // fetchData cleared mCoachList before sending message 4, so this blanks the rows
                // that were shown.
                refreshList(mCoachList)
                setTitle()
                view?.findViewById<LoadingView>(R.id.ldv_transport_coach)?.setVisibility(View.VISIBLE)
                view?.findViewById<LoadingView>(R.id.ldv_transport_coach)?.showLoadFailed()
            }
        }
        true
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_transport_coach, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initSizer()
    }

    private fun initSizer() {
        // Toggles the departure order. From 100 a click goes to 200 (descending), and from 200 or
        // 300 it goes to 100 (ascending).
        view?.findViewById<ConstraintLayout>(R.id.cl_transport_sizer_departure_time)!!.setOnClickListener {
            if (sortMode == 200 || sortMode == 300)
                sortByTimeUp()
            else
                sortByTimeDown()
        }

        view?.findViewById<ConstraintLayout>(R.id.cl_transport_sizer_shorest_duration)!!.setOnClickListener {
            // A click while already in mode 300 does nothing.
            if (sortMode == 100 || sortMode == 200)
                sortByDuration()
        }

    }

    private fun initView() {
        // The default is ascending departure time, with the departure label marked selected.
        if (view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time) != null) {
            sortMode = 100
            view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?.isSelected = true
        }
        // Any sort or fetchData call reaches refreshList, which needs this field to be set.
        mAdapter = SimpleAdapter(activity, view?.findViewById<PullToRefreshRecyclerView>(R.id.rv_transport_coach))

        mAdapter.register(TransportSummaryProvider(), TransportCommon::class.java)
        view?.findViewById<PullToRefreshRecyclerView>(R.id.rv_transport_coach)?.apply {
            this.setLayoutManager(LinearLayoutManager(activity))
            this.setAdapter(mAdapter)
        }
    }


    private fun setTitle() {
        view?.findViewById<TextView>(R.id.tv_fragment_transport_coach_title)!!.setText(getString(R.string.string_transport_train_options_and_coach_options, trainSize, coachSize))
    }

    /**
     * Each call starts from an empty list. A null tranSize counts as 0 trains.
     */
    fun fetchData(transportCommonResponse: TransportCommonResponse?, tranSize: Int?) {
        mCoachList.clear()
        trainSize = if (tranSize != null) {
            tranSize
        } else {
            0
        }
        // Only code 0 with a non-null response counts as success; every other case sends message
        // 4.
        if (transportCommonResponse != null && transportCommonResponse.code == 0) {
            val list = transportCommonResponse.data
            if (list != null && !list.isEmpty()) {
                coachSize = list.size
                mCoachList.addAll(list)
                // Re-applies the user's last chosen order to the new data before it is shown.
                when (sortMode) {
                    100 -> {
                        sortByTimeUp()
                    }
                    200 -> {
                        sortByTimeDown()
                    }
                    300 -> {
                        sortByDuration()
                    }
                }
                mHandler.sendEmptyMessage(1)
            } else {
                mHandler.sendEmptyMessage(3)
                coachSize = 0
            }
        } else {
            Message.obtain()
            mHandler.sendEmptyMessage(4)
            coachSize = 0
        }
    }


    private fun sortByDuration() {
        // Sorts by duration_time_value, then breaks ties by departure parsed as HH:mm. For
        // example, two trips of equal duration leaving at 08:30 and 07:15 end up with 07:15 first.
        // compareBy ranks a null value before any non-null one.
        val formatter = SimpleDateFormat("HH:mm")
        mCoachList.sortWith(compareBy<TransportCommon> {
            it.duration_time_value
        }.thenBy {
            it.from_time?.let { fromTime ->
                formatter.parse(fromTime)
            }
        })
        refreshList(mCoachList)
        sortMode = 300
        // Moves the selection to the duration label and resets the time icon to neutral. This only
        // runs when the icon view exists.
        if (view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time) != null) {
            view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time)?.setImageDrawable(resources.getDrawable(R.drawable.ic_transport_time_normal))
            view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?.isSelected = false
            view?.findViewById<TextView>(R.id.tv_transport_sizer_shorest_duration)?.isSelected = true
        }
    }

    private fun sortByTimeDown() {
        val formatter = SimpleDateFormat("HH:mm")
        // A list of 0 or 1 items is not sorted, but the adapter refresh and the mode change still
        // happen.
        if (mCoachList.size > 1)
            mCoachList.sortWith(TimeDownComparator(formatter))
        refreshList(mCoachList)
        sortMode = 200
        if (view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time) != null) {
            view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time)?.setImageDrawable(resources.getDrawable(R.drawable.ic_transport_time_down))
            view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?.isSelected = true
            view?.findViewById<TextView>(R.id.tv_transport_sizer_shorest_duration)?.isSelected = false
        }
    }

    private fun sortByTimeUp() {
        val formatter = SimpleDateFormat("HH:mm")
        if (mCoachList.size > 1)
            mCoachList.sortWith(TimeUpComparator(formatter))
        refreshList(mCoachList)
        sortMode = 100
        // Unlike the other sorts, this one checks for the label view, then force-unwraps the icon.
        if (view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time) != null) {
            view?.findViewById<TextView>(R.id.tv_transport_sizer_departure_time)?.isSelected = true
            view?.findViewById<TextView>(R.id.tv_transport_sizer_shorest_duration)?.isSelected = false
            view?.findViewById<ImageView>(R.id.iv_transport_sizer_departure_time)!!.setImageDrawable(resources.getDrawable(R.drawable.ic_transport_time_up))
        }
    }


    /**
     * Compares right against left, so later departures come first. compareValues puts null below
     * any time, so this reversal puts trips with a null from_time last. A string that fails HH:mm
     * parsing throws ParseException out of the sort.
     */
    class TimeDownComparator<T>(private val format: SimpleDateFormat) : Comparator<T> {
        override fun compare(left: T, right: T): Int = compareValues((right as TransportCommon).from_time?.let { format.parse(it) }, (left as TransportCommon).from_time?.let { format.parse(it) })
    }

    /**
     * Compares left against right, so 07:45 sorts before 09:00 and a null from_time sorts first.
     * Each element is cast to TransportCommon whatever T is.
     */
    class TimeUpComparator<T>(private val format: SimpleDateFormat) : Comparator<T> {
        override fun compare(left: T, right: T): Int = compareValues((left as TransportCommon).from_time?.let { format.parse(it) }, (right as TransportCommon).from_time?.let { format.parse(it) })
    }

    /**
     * A null list leaves the adapter unchanged. Otherwise the adapter gets a new Items filled from
     * the list and then redraws every row.
     */
    private fun refreshList(list: List<TransportCommon>?) {
        if (list == null)
            return
        Items().let {
            it.addAll(list)
            mAdapter.setItems(it)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
