/*
 * Supplies the home list's footer row: it claims items whose type is exactly "footer" and inflates
 * a fixed layout with nothing to bind.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

class FooterProvider : ItemViewProvider<HomeFragmentItemModelV3>(){
    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        // A null item compares as null here, so it is never claimed.
        return "footer" == t?.type
    }

    override fun onBindViewHolder(holder: SimpleViewHolder?, entity: HomeFragmentItemModelV3?, position: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.holder_home_footer_view
    }
}
