/*
 * Sets up the itineraries section as a nested list built on the linkage base class. accept picks
 * models of type "itineraries_en", and registerProvider gives the inner adapter a single item
 * provider. initRecyclerView layers linkage, spacing and page-by-page snapping on top of the base
 * setup.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.graphics.Color

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.home.viewproviders.items.HomeItinerariesItemViewProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil

class HomeItinerariesSectionProvider : HomeItemSectionLinkageProvider() {

    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        return t?.type == "itineraries_en"
    }

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        adapter.register(HomeItinerariesItemViewProvider())
    }

    /**
     * The base setup runs first, then initLinkage, and only after that are the decoration and
     * snapping applied.
     */
    override fun initRecyclerView(recyclerView: RecyclerView, holder: SimpleViewHolder) {
        super.initRecyclerView(recyclerView, holder)

        initLinkage(recyclerView)

        // 设置Recyclerview分割线样式
        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(i)
        }

        // The spacing decoration is added only when the list holds none, so binding again does not
        // stack extra gaps.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DividerBuilder(holder.context).apply {
                color(Color.TRANSPARENT)
                sizeResId(R.dimen.x_8)
                sizeProvider(DividerSpacingProvider)
                showLastDivider()
                showFirstDivider()
            }.build())
        }

        /**
         * 取消快速滚动功能
         */
        recyclerView.onFlingListener = null
        // 绑定类似ViewPager的翻页效果
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    /**
     * Gives the last position a 20dp gap and every other position 4dp. With 5 items, position 4
     * gets 20dp and positions 0 to 3 get 4dp. With no adapter the count falls back to 1, so
     * position 0 counts as the last one.
     */
    private object DividerSpacingProvider : FlexibleDividerDecoration.SizeProvider {
        override fun dividerSize(position: Int, parent: RecyclerView): Int {
            return if (position == (parent.adapter?.itemCount ?: 1) - 1) {
                DimensionUtil.dpToPx(20f).toInt()
            } else {
                DimensionUtil.dpToPx(4f).toInt()
            }
        }
    }
}
