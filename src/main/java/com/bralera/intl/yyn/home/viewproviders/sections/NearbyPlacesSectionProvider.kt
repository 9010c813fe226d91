/*
 * Binds the home section of type "nearby_places_en" as a nested list from the linkage base class.
 * It registers one item provider, which is given the whole section model rather than a single
 * entry.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import com.bralera.intl.yyn.home.viewproviders.items.NearbyItemViewProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter

class NearbyPlacesSectionProvider : HomeItemSectionLinkageProvider() {

    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        return t?.type == "nearby_places_en"
    }

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        adapter.register(NearbyItemViewProvider(item))
    }

}
