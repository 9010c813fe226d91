/*
 * Shows live items in a linear list, horizontal by default or vertical, and passes 20 as the
 * section's maximum item count. Binding sets the layout manager and adds transparent dividers once
 * per RecyclerView. For horizontal lists it also attaches snapping. It then hands a new
 * LiveAdapter the items, the limit and the enabled flag.
 */
package com.bralera.intl.yyn.adapter.section

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.VerticalDividerItemDecoration

class LiveSection(
    title: String,
    subtitle: String = "",
    moreText: String = "",
    showMore: Boolean = true,
    private val orientation: Int = LinearLayoutManager.HORIZONTAL
) :
    Section<LiveSectionItem>(title = title, subTitle = subtitle, showMore = showMore, moreText = moreText, maxItemCount = 20) {

    private val snapHelper = LinearSnapHelper()

    /**
     * Read only when bindRecyclerView builds the adapter, so setEnabled takes effect from the next
     * bind; true shows the view count beside an icon.
     */
    private var enabled = true

    override fun bindRecyclerView(recyclerView: RecyclerView, listener: ((Int) -> Unit)?) {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, orientation, false)
            if (itemDecorationCount == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // A color of 0 is fully transparent, so these dividers only add gaps: before
                    // the first item, between items and after the last.
                    addItemDecoration(
                        VerticalDividerItemDecoration.Builder(context)
                            .color(0)
                            .showLastDivider()
                            .sizeResId(R.dimen.view_margin_16)
                            .showFirstDivider()
                            .build()
                    )
                    snapHelper.attachToRecyclerView(this)
                } else {
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(context)
                            .color(0)
                            .showFirstDivider()
                            .build()
                    )
                }
            }
            adapter = LiveAdapter(orientation, getItems(), getMaxItemCount(), enabled, listener)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

}
