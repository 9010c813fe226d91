/*
 * Adds horizontal gaps between RecyclerView items: the first item gets edgeSpacing on its left,
 * every other item gets spacing there, and only the last item gets a right gap.
 */
package com.bralera.intl.yyn.ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int, private val edgeSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edgeSpacing else spacing
        // With five items, only position 4 gets edgeSpacing on its right. All other items, and any
        // list with no adapter, get 0.
        outRect.right = if (parent.adapter != null && position == parent.adapter!!.itemCount - 1) edgeSpacing else 0
    }
}
