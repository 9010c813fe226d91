/*
 * Runnable that tells the bridge's fragment to show its loading state.
 */
package com.bralera.intl.yyn.fragment

internal class ShowLoadingTask(private val bridge: YynWebViewFragment.JsBridge) : Runnable {
    override fun run() {
        bridge.fragment.loading()
    }
}
