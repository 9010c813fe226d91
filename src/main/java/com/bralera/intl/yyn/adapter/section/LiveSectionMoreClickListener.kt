/*
 * Opens the live filter list screen from the view group's context when the more action fires.
 */
package com.bralera.intl.yyn.adapter.section

import android.view.ViewGroup
import com.bralera.intl.yyn.ui.live.LiveFilterListActivity

class LiveSectionMoreClickListener(private val viewGroup: ViewGroup) : () -> Unit {

    override fun invoke() {
        LiveFilterListActivity.startIntent(viewGroup.context)
    }
}
