/*
 * Adds per-item offsets to a RecyclerView grid. Horizontal gaps are split by column so all columns
 * keep equal widths, and each item gets a bottom gap that is dropped on the final row unless
 * includeBottomEdge is set. getItemOffsets takes the column from the item's grid layout params and
 * the row from its adapter position, then uses resolveSpanCount and isLastRow for the row test.
 */
package com.bralera.intl.yyn.ui.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val bottomSpacing: Int, private val isRtl: Boolean, private val includeBottomEdge: Boolean = false) : RecyclerView.ItemDecoration() {

    /**
     * Span count of the parent's layout manager, used only for the last-row test; with any other
     * layout manager each row counts as one item wide.
     */
    private fun resolveSpanCount(parent: RecyclerView): Int {
        return when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }
            else -> {
                1
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanIndex }

        if (isRtl) {
            // Offsets split the gap so every item gives up the same total width: with spacing 12
            // and spanCount 3, span 1 gets left 4 and right 4, and every item gives up 8 in total.
            outRect.left = spacing - (position + 1) * spacing / spanCount
            outRect.right = position * spacing / spanCount
        } else {
            // With spacing 12 and spanCount 3, span 0 gets left 0 and right 8, and span 2 gets
            // left 8 and right 0.
            outRect.left = position * spacing / spanCount
            outRect.right = spacing - (position + 1) * spacing / spanCount
        }

        outRect.bottom = bottomSpacing

        val layoutSpanCount = resolveSpanCount(parent)
        val itemCount = parent.adapter!!.itemCount
        val itemPosition = parent.getChildAdapterPosition(view)
        if (!includeBottomEdge && isLastRow(parent, itemPosition, layoutSpanCount, itemCount)) {
            outRect.bottom = 0
        }
    }

    /**
     * The last row is found from the item count alone. With 7 items over 3 spans, 1 item is left
     * over, so only position 6 matches; with 6 items the remainder 0 is read as a full row, so
     * positions 3 to 5 match.
     */
    private fun isLastRow(parent: RecyclerView, position: Int, spanCount: Int, childCount: Int): Boolean {
        val itemCount = childCount
        var lastRowCount = itemCount % spanCount
        if (lastRowCount == 0) {
            lastRowCount = spanCount
        }
        return position >= itemCount - lastRowCount
    }
}
