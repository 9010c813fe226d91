/*
 * Runnable that asks the bridge's fragment to perform its back action.
 */
package com.bralera.intl.yyn.fragment

internal class CallAppOnBackTask(private val bridge: YynWebViewFragment.JsBridge) : Runnable {
    override fun run() {
        val fragment = bridge.fragment
        fragment.onBackAction()
    }
}
