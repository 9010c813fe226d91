/*
 * Binds a list of destination categories, each row showing its title above a nested RecyclerView
 * of destination details. The first row gets a vertical list built from AdapterTop with
 * ListItemDecoration, and every later row gets a two-column grid built from Adapter with
 * GridItemDecoration. Each bind fills the inner adapter's items from the row content and refreshes
 * it. Inner rows load an image, fill text views, and route taps on the whole row or on the address
 * text through DeepLinkRouter, reporting each click to the Sensors analytics helper.
 */
package com.bralera.intl.yyn.ui.destination.adapter

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.model.DestinationClassContent
import com.bralera.intl.yyn.network.model.DestinationClassDetail
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil

class DestinationClassAdapter(recyclerView: RecyclerView, var title: String) : BaseRecyclerViewAdapter<DestinationClassContent>(recyclerView) {
    override fun onBindViewHolderImp(holder: BaseViewHolder?, content: DestinationClassContent?, position: Int, scrollState: Int) {
        content?.let {
            holder?.getView<TextView>(R.id.tv_category)?.let {
                it.text = content.title
            }
        }

        // Stays null if the holder or its nested RecyclerView is missing, and in that case the
        // row's list is never assigned.
        var adapter: BaseRecyclerViewAdapter<DestinationClassDetail>? = null
        // Only position 0 uses the vertical list layout, and all other positions use the grid
        // layout.
        when (position) {
            0 -> {
                content?.let {
                    holder?.getView<RecyclerView>(R.id.rv_destination)?.let {
                        it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
                        // Each bind creates a new inner adapter and layout manager, so nothing
                        // from a recycled row's previous content is reused.
                        adapter = AdapterTop(it)
                        it.adapter = adapter
                        it.isNestedScrollingEnabled = false
                        // a recycled row already carries the decoration of its last bind
                        if (it.itemDecorationCount > 0) it.removeItemDecorationAt(0)
                        it.addItemDecoration(ListItemDecoration())
                    }
                    // Runs after the view setup, so the items go to the adapter that was just
                    // attached.
                    adapter?.let {
                        it.items = content.list
                        it.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                content?.let {
                    holder?.getView<RecyclerView>(R.id.rv_destination)?.let {
                        it.layoutManager = GridLayoutManager(recyclerView.context, 2)
                        adapter = Adapter(it)
                        it.adapter = adapter
                        it.isNestedScrollingEnabled = false
                        // a recycled row already carries the decoration of its last bind
                        if (it.itemDecorationCount > 0) it.removeItemDecorationAt(0)
                        it.addItemDecoration(GridItemDecoration())
                    }
                    adapter?.let {
                        it.items = content.list
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.layout_destination_class_item
    }

    /**
     * Used for the first category's rows. It fills the image, title, address and brief text for
     * each item.
     */
    inner class AdapterTop(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<DestinationClassDetail>(recyclerView) {
        override fun onBindViewHolderImp(holder: BaseViewHolder?, data: DestinationClassDetail?, position: Int, scrollState: Int) {
            data?.let {
                holder?.getView<AsyncImageView>(R.id.iv_image)?.let {
                    it.setUrl(data.image)
                }
                holder?.getView<TextView>(R.id.tv_title)?.let {
                    it.text = data.title
                }
                holder?.getView<TextView>(R.id.tv_address)?.let {
                    it.text = data.addr
                    // Because the address view has its own click listener, a tap on the address
                    // opens addr_url instead of the row's url.
                    it.setOnClickListener { view ->
                        DeepLinkRouter.route(recyclerView.context, data.addr_url)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
                holder?.getView<TextView>(R.id.tv_content)?.let {
                    it.text = data.brief
                }
                // A tap anywhere else on the row opens the item's url.
                holder?.itemView?.let {
                    it.setOnClickListener { view ->
                        DeepLinkRouter.route(recyclerView.context, data.url)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }

        override fun getLayoutResId(viewType: Int): Int {
            return R.layout.layout_destination_top_item
        }
    }

    /**
     * Used for grid cells. It shows the item's name instead of a title and has no brief text.
     */
    inner class Adapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<DestinationClassDetail>(recyclerView) {
        override fun onBindViewHolderImp(holder: BaseViewHolder?, data: DestinationClassDetail?, position: Int, scrollState: Int) {
            data?.let {
                holder?.getView<AsyncImageView>(R.id.iv_destination)?.let {
                    it.setUrl(data.image)
                }
                holder?.getView<TextView>(R.id.tv_destination)?.let {
                    it.text = data.name
                }
                holder?.getView<TextView>(R.id.tv_address)?.let {
                    it.text = data.addr
                    it.setOnClickListener { view ->
                        DeepLinkRouter.route(recyclerView.context, data.addr_url)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
                holder?.itemView?.let {
                    it.setOnClickListener { view ->
                        DeepLinkRouter.route(recyclerView.context, data.url)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }

        override fun getLayoutResId(viewType: Int): Int {
            return R.layout.layout_destination_grid_item
        }
    }

    /**
     * The outer edge of each grid cell gets topGap and the inner edge gets sideGap. For example,
     * index 0 sits in the left column and gets 24dp on its left and 6dp on its right. Index 1 gets
     * 6dp on its left and 24dp on its right. This makes a 12dp gap between the columns, leaves
     * 24dp at both outer edges, and puts 24dp above every cell.
     */
    private class GridItemDecoration : RecyclerView.ItemDecoration() {
        private val sideGap = DimensionUtil.dpToPx(6f).toInt()
        private val topGap = DimensionUtil.dpToPx(24f).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The column is chosen from index parity, which matches a two-span grid with one cell
            // per span. NO_POSITION is -1, and since -1 % 2 is -1, such a view takes the
            // right-column branch.
            val index = parent.getChildAdapterPosition(view)
            outRect.top = topGap
            if (index % 2 == 0) {
                outRect.left = topGap
                outRect.right = sideGap
            } else {
                outRect.left = sideGap
                outRect.right = topGap
            }
        }
    }

    /**
     * Puts bottomGap under every item except the last one. For example, with 3 items, indices 0
     * and 1 get 24dp below them and index 2 gets 0.
     */
    private class ListItemDecoration : RecyclerView.ItemDecoration() {
        private val bottomGap = DimensionUtil.dpToPx(24f).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val index = parent.getChildAdapterPosition(view)
            // With no adapter the size is 0, so size - 1 is -1. No index passes the check and
            // every item gets a bottom offset of 0.
            val size = parent.adapter?.itemCount ?: 0
            if (index < size - 1) {
                outRect.bottom = bottomGap
            } else {
                outRect.bottom = DimensionUtil.dpToPx(0f).toInt()
            }
        }
    }
}
