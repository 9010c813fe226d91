/*
 * Claims home items typed "popular_activities_en" and shows them as a paged horizontal list. Each
 * adapter gets a thematic and an activity item view provider sharing the section model, and
 * initRecyclerView swaps in narrower transparent spacing and snap-to-page scrolling.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.graphics.Color
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.home.viewproviders.items.HomeActivityItemProvider
import com.bralera.intl.yyn.home.viewproviders.items.ThematicItemViewProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil

class HomeActivitySectionProvider : HomeItemSectionLinkageProvider() {

    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        return t?.type == "popular_activities_en"
    }

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        // Both providers are registered on the same adapter and receive the same section model.
        adapter.register(ThematicItemViewProvider(item))
        adapter.register(HomeActivityItemProvider(item))
    }


    override fun initRecyclerView(recyclerView: RecyclerView, holder: SimpleViewHolder) {
        super.initRecyclerView(recyclerView, holder)
        // Tab bars are passed as null with position 0, so no tab entries from the item are used
        // for this section.
        applyTabBarLayout(holder, null, 0)

        for (index in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(index)
        }
        // A transparent divider is added only if no decoration is left. It gives 4 dp between
        // items and 20 dp when position equals itemCount - 1: with 5 items, position 4 gets 20 dp.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                    DividerBuilder(holder.getActivity())
                            .color(Color.TRANSPARENT)
                            .sizeResId(R.dimen.common_20dp)
                            .sizeProvider(FlexibleDividerDecoration.SizeProvider { position, parent ->
                                val itemCount = parent.adapter?.itemCount ?: 1
                                if (position == itemCount - 1) DimensionUtil.dpToPx(20f).toInt() else DimensionUtil.dpToPx(4f).toInt()
                            })
                            .showLastDivider()
                            .showFirstDivider()
                            .build()
            )
        }

        // PagerSnapHelper throws IllegalStateException if the view already has an OnFlingListener,
        // so it is cleared first; a rebind can attach a new helper to the same view.
        recyclerView.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }
}
