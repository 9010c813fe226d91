/*
 * Binds live items into cards and shows at most maxCount of them; the card layout depends on the
 * orientation given at construction. Each bind sets the picture, the title and the view count. The
 * view count appears either as the raw count beside an icon or as a formatted string without one.
 * A click passes the bound position to the optional listener and then reports the click to the
 * analytics helper.
 */
package com.bralera.intl.yyn.adapter.section

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder

class LiveAdapter(
    private val orientation: Int,
    val items: ArrayList<LiveSectionItem>,
    private val maxCount: Int,
    private val showViewCountByIconOrText: Boolean,
    val listener: ((Int) -> Unit)?
) : RecyclerView.Adapter<BaseViewHolder>() {

    fun add(data: List<LiveSectionItem>) {
        items += data
    }

    fun set(data: List<LiveSectionItem>) {
        items.clear()
        items += data
    }

    override fun getItemCount(): Int {
        // The list may hold more items than are shown: with 25 items and a maxCount of 20, only
        // positions 0 to 19 are bound.
        return if (items.size <= maxCount) items.size else maxCount
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (position >= itemCount) {
            return
        }
        val item = items[position]
        (holder.getView(R.id.ivIcon) as AsyncImageView)
            .setUrl(item.picUrl(), ContextCompat.getDrawable(holder.itemView.context, R.drawable.img_default))
        (holder.getView(R.id.text_item_home_live_name) as TextView)
            .text = item.title()
        (holder.getView(R.id.tvLiveViewCount) as TextView).run {
            if (showViewCountByIconOrText) {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_view_count, 0, 0, 0)
                text = item.liveViewCount()
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                text = String.format(
                    holder.itemView.context.getString(R.string.live_view_count),
                    item.liveViewCount()
                )
            }
        }

        // The lambda captures this bind's position, so the listener receives the index the item
        // had when it was last bound.
        holder.itemView.setOnClickListener { view ->
            listener?.invoke(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Any orientation other than HORIZONTAL picks the vertical layout; attachToRoot is false
     * because the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(
            if (orientation == RecyclerView.HORIZONTAL) R.layout.item_home_lives_horizontal
            else R.layout.item_home_lives_vertical
            , parent, false))
    }
}
