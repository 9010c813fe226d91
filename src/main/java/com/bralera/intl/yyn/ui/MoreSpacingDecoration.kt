/*
 * Adds 25 dp of bottom space under the last row of a RecyclerView and leaves every other row
 * unchanged.
 */
package com.bralera.intl.yyn.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.utils.DimensionUtil

class MoreSpacingDecoration : RecyclerView.ItemDecoration() {

    // extra bottom space below the last item
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (parent.getChildAdapterPosition(view)) {
            (parent.adapter?.itemCount ?: 0) - 1 -> {
                outRect.bottom = DimensionUtil.dpToPx(25.0F).toInt()
            }
        }
    }
}
