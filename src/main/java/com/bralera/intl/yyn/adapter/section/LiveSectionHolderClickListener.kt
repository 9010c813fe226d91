/*
 * Opens the live detail screen for the tapped position of a LiveSection, using the context of the
 * holder's item view.
 */
package com.bralera.intl.yyn.adapter.section

import com.bralera.intl.yyn.ui.live.LiveDetailActivity
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder

class LiveSectionHolderClickListener(private val section: LiveSection, private val holder: BaseViewHolder) : (Int) -> Unit {

    override fun invoke(position: Int) {
        LiveDetailActivity.startLive(holder.itemView.context, (section.getItems()[position] as LiveSectionItem).id())
    }
}
