/*
 * Runnable that tells the bridge's fragment its loading has finished.
 */
package com.bralera.intl.yyn.fragment

internal class HideLoadingTask(private val bridge: YynWebViewFragment.JsBridge) : Runnable {
    override fun run() {
        bridge.fragment.loadFinish()
    }
}
