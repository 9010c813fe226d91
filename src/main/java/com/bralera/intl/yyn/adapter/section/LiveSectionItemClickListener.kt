/*
 * Opens the live detail screen for the tapped position of a LiveSection, taking the context from
 * the view group.
 */
package com.bralera.intl.yyn.adapter.section

import android.view.ViewGroup
import com.bralera.intl.yyn.ui.live.LiveDetailActivity

class LiveSectionItemClickListener(private val section: LiveSection, private val viewGroup: ViewGroup) : (Int) -> Unit {

    override fun invoke(position: Int) {
        LiveDetailActivity.startLive(viewGroup.context, (section.getItems()[position] as LiveSectionItem).id())
    }
}
