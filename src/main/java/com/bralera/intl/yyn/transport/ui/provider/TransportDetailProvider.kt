/*
 * Binds one TransportCommon leg to a detail row, setting the times, train number, duration, price,
 * stations and day-offset tag in a single pass from the entity.
 */
package com.bralera.intl.yyn.transport.ui.provider

import android.view.View
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.transport.data.model.TransportCommon
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

class TransportDetailProvider : ItemViewProvider<TransportCommon>() {

    override fun onBindViewHolder(holder: SimpleViewHolder, t: TransportCommon?, position: Int) {

        val startTimeTv = holder.getView<TextView>(R.id.start_time)
        val endTimeTv = holder.getView<TextView>(R.id.end_time)
        val numberTv = holder.getView<TextView>(R.id.number)
        val departureTimeTv = holder.getView<TextView>(R.id.departure_time)
        val priceTv = holder.getView<TextView>(R.id.price_tv)
        val startStationTv = holder.getView<TextView>(R.id.from_station)
        val endStationTv = holder.getView<TextView>(R.id.to_station)
        val addDayTv = holder.getView<TextView>(R.id.add_day)

        startTimeTv.text = t?.from_time
        endTimeTv.text = t?.to_time
        numberTv.text = t?.train_no
        departureTimeTv.text = t?.duration_time
        // The string template turns a null price, or a null t, into the text "null" rather than an
        // empty view.
        priceTv.text = "${t?.price}"
        startStationTv.text = t?.from_station_name
        endStationTv.text = t?.to_station_name
        // For a time_day_add of 1, this reads "+1 day".
        addDayTv.text = "+${t?.time_day_add} day"
        // The !! makes a non-null t with a non-null time_day_add a precondition of binding; a
        // value of zero or less leaves the tag's visibility unchanged.
        if (t?.time_day_add!! > 0){
            addDayTv.visibility = View.VISIBLE
        }

        // Only the last row hides the baseline; with 5 items that is position 4.
        if (position == mSimpleAdapter.itemCount - 1){
            val baseline = holder.getView<View>(R.id.baseline)
            baseline.visibility = View.INVISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.holder_list_transport_detail_info
    }
}
