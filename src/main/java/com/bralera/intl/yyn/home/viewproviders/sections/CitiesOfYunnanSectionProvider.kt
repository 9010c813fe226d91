/*
 * Claims home items whose type is "cities_of_yunnan_en" and fills each such section's list through
 * a small city card view provider built from that section's model.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import com.bralera.intl.yyn.home.viewproviders.items.SmallCardCityViewProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter

class CitiesOfYunnanSectionProvider : HomeItemSectionProvider() {
    override fun accept(item: HomeFragmentItemModelV3?, position: Int): Boolean {
        return item?.type == "cities_of_yunnan_en"
    }

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        adapter.register(SmallCardCityViewProvider(item))
    }

}
