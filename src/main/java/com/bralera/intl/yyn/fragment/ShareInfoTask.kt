/*
 * Runnable that taps the right image of the fragment's title bar in code; requireView throws if
 * the fragment has no view.
 */
package com.bralera.intl.yyn.fragment

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar

internal class ShareInfoTask(private val bridge: YynWebViewFragment.JsBridge) : Runnable {
    override fun run() {
        val fragment = bridge.fragment
        val view = fragment.requireView()
        val bar = view.findViewById<ImmersionTitleBar>(R.id.fragment_webview_title_bar)
        bar.rightImage.performClick()
    }
}
