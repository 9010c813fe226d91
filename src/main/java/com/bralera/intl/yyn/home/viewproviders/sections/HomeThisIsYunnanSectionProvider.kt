/*
 * Shows home items of type this_is_yunnan_en as a list of big-picture items that snaps one item at
 * a time. A null model never matches.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.home.viewproviders.items.HomeBigPicProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

class HomeThisIsYunnanSectionProvider : HomeItemSectionLinkageProvider() {

    override fun accept(v: HomeFragmentItemModelV3?, position: Int): Boolean =
        v?.type == "this_is_yunnan_en"

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        // The section's model goes to the item provider, so each page is built from the same
        // section item.
        adapter.register(HomeBigPicProvider(item))
    }

    override fun initRecyclerView(recyclerView: RecyclerView, holder: SimpleViewHolder) {
        super.initRecyclerView(recyclerView, holder)
        // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so it
        // is cleared first, for example on a recycled view.
        recyclerView.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }
}
