/*
 * Binds the yunnan_by_month_en home section: a title plus a ViewPager of month pages built from
 * the item's list. A page transformer makes pages that scroll off to the left shrink, fade and
 * stay mostly in place, so they stack behind the current page.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil
import java.util.Calendar

class HomeYunnanByMonthSectionProvider : ItemViewProvider<HomeFragmentItemModelV3>() {

    override fun getLayoutId(): Int {
        return 2131493090
    }

    override fun accept(v: HomeFragmentItemModelV3?, position: Int): Boolean {
        return v?.type == "yunnan_by_month_en"
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, v: HomeFragmentItemModelV3?, position: Int) {
        // A null model or item leaves the recycled view as it was.
        val item = v?.item ?: return

        val title = holder.itemView.findViewById<TextView>(R.id.month_item_title)
        title.text = item.title
        val viewPage = holder.itemView.findViewById<ViewPager>(R.id.month_item_view_page)
        viewPage.setPageTransformer(false, object : ViewPager.PageTransformer {
            override fun transformPage(page: View, f: Float) {
                page.pivotY = page.measuredHeight.toFloat()
                // Pages in the ±0.47 band scale to 1 - |f|, but never below 0.9 (f=0.05 gives
                // 0.95, f=0.2 gives 0.9). Pivoting at the bottom keeps them on the same baseline.
                page.scaleY = if (f < -0.47f || f > 0.47f) 0.9f else Math.max(0.9f, 1 - Math.abs(f))
                page.alpha = when {
                    // Only pages moving left fade, down to a floor of 0.5 (f=-0.3 gives 0.7);
                    // pages to the right stay opaque.
                    f >= -0.47f && f <= 0.0f -> Math.max(0.5f, 1 - Math.abs(f))
                    f <= -0.47f -> 0.5f
                    else -> 1.0f
                }
                // A left page is pushed back right in proportion to f/0.47, capped at one width
                // less 12dp. For f=-0.235 it moves half of that distance, and from -0.47 onward
                // the full distance.
                page.translationX = if (f < 0) {
                    -Math.max(-1.0f, f / 0.47f) * (page.width - DimensionUtil.dpToPx(holder.context, 12f))
                } else {
                    0f
                }

                // Hide pages that lie further to the left than half a page
                page.visibility = if (f > -3 && f < -0.5) View.GONE else View.VISIBLE
            }
        })

        item.list?.let {
            val viewPage = holder.itemView.findViewById<ViewPager>(R.id.month_item_view_page)
            // The start page is set only when the pager first gets an adapter; later binds show
            // the new list and keep the pager where it is.
            val hadAdapter = viewPage.adapter != null
            val current = viewPage.currentItem
            viewPage.adapter = YunnanByMonthAdapter(holder.context, it)
            // The start page is the month index (0 to 11) plus 120, so March gives 122.
            viewPage.currentItem = if (hadAdapter) current else Calendar.getInstance().get(Calendar.MONTH) + 120
        }
    }
}
