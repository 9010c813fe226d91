/*
 * Binds a shorter TransportCommon row with the departure time, duration, price and both stations,
 * reading each field null-safely from the entity.
 */
package com.bralera.intl.yyn.transport.ui.provider

import android.view.View
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.transport.data.model.TransportCommon
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

class TransportSummaryProvider : ItemViewProvider<TransportCommon>() {

    override fun onBindViewHolder(holder: SimpleViewHolder, t: TransportCommon?, position: Int) {

        val startTimeTv = holder.getView<TextView>(R.id.start_time)
        val departureTimeTv = holder.getView<TextView>(R.id.departure_time)
        val priceTv = holder.getView<TextView>(R.id.price_tv)
        val startStationTv = holder.getView<TextView>(R.id.from_station)
        val endStationTv = holder.getView<TextView>(R.id.to_station)

        // The baseline is hidden only on the last row, which is position itemCount - 1 of the
        // shared adapter; INVISIBLE keeps the space the baseline takes in the layout.
        if (position == mSimpleAdapter.itemCount - 1){
            val baseline = holder.getView<View>(R.id.baseline)
            baseline.visibility = View.INVISIBLE
        }

        startTimeTv.text = t?.from_time
        departureTimeTv.text = t?.duration_time
        // The template renders a missing price, or a null t, as the text "null".
        priceTv.text = "${t?.price}"
        startStationTv.text = t?.from_station_name
        endStationTv.text = t?.to_station_name
    }

    override fun getLayoutId(): Int {
        return R.layout.holder_transport_summary
    }
}
