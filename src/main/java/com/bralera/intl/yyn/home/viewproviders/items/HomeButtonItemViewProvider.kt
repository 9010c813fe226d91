/*
 * Binds home-list entries whose type is "button" to the HomeFragmentNavigation view in the
 * item_home_button layout: accept selects those entries, and onBindViewHolder passes their button
 * list to the view.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.ui.view.home.HomeFragmentNavigation
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import java.util.ArrayList

class HomeButtonItemViewProvider: ItemViewProvider<HomeFragmentItemModelV3>() {
    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        // The match is exact and case-sensitive; a null item gives null here, which never equals
        // "button", so it is rejected.
        return t?.type == "button"
    }

    override fun onBindViewHolder(holder: SimpleViewHolder?, entity: HomeFragmentItemModelV3?, position: Int) {
        val homeFragmentNavigation = holder?.getView<HomeFragmentNavigation>(R.id.llayout_nav)
        if (homeFragmentNavigation != null) {
            // A null entity or null button list becomes an empty list, so setButtons is still
            // called and any earlier buttons are replaced.
            val navItems = entity?.button ?: ArrayList<HomeResp.Button>()
            homeFragmentNavigation.setButtons(navItems, "", "")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_button
    }
}
