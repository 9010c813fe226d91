/*
 * Binds route items into item_route cards and shows at most maxItemCount of them. A click opens
 * the route's detail page from its detail URL and then reports the click to the analytics helper,
 * so item clicks are handled here instead of by a caller's listener.
 */
package com.bralera.intl.yyn.adapter.section

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.travelline.TravelLineDetailActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.utils.SpanUtils

open class RouteAdapter(
    recyclerView: RecyclerView,
    private val maxItemCount: Int
) : BaseRecyclerViewAdapter<RouteSectionItem>(recyclerView) {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_route
    }

    /**
     * With 8 routes and a maxItemCount of 5, only the first 5 are shown; the guard in
     * onBindViewHolderImp skips any position past that cap.
     */
    override fun getItemCount(): Int {
        return if (items.size <= maxItemCount) items.size else maxItemCount
    }

    /**
     * Fills each view of the card from the route; the interest count is formatted into a string
     * resource, and SpanUtils.createPromptSpan turns the price into the shown text.
     */
    override fun onBindViewHolderImp(holder: BaseViewHolder, route: RouteSectionItem, position: Int, scrollState: Int) {
        if (position >= itemCount) {
            return
        }
        (holder.getView(R.id.ivRoute) as AsyncImageView)
            .setUrl(route.picUrl(), ContextCompat.getDrawable(holder.itemView.context, R.drawable.img_default))
        (holder.getView(R.id.text_item_home_route_name) as TextView)
            .text = route.title()
        (holder.getView(R.id.tvRouteCode) as TextView)
            .text = route.routeSchedule()
        (holder.getView(R.id.tvCollectCount) as TextView)
            .text = holder.itemView.context.getString(R.string.travel_line_route_collect_count, route.interestCount())
        (holder.getView(R.id.tvPrice) as TextView)
            .text = SpanUtils.createPromptSpan(holder.itemView.context, route.price())
        // The route is captured at bind time, so the detail page opens for the item the holder
        // showed when it was last bound.
        holder.itemView.setOnClickListener { view ->
            TravelLineDetailActivity.startIntent(holder.itemView.context, route.detailUrl())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        // The listener is not kept; item clicks open the route detail page.
    }

}
