/*
 * Binds the home section of type "popular_lives_en" using the plain section base class rather than
 * the linkage one. It registers a single lives item provider built from the whole section model.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import com.bralera.intl.yyn.home.viewproviders.items.HomeLivesItemViewProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter

class PopularLivesSectionProvider : HomeItemSectionProvider() {

    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        return t?.type == "popular_lives_en"
    }

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        adapter.register(HomeLivesItemViewProvider(item))
    }

}
