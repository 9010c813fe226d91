/*
 * Runnable switching the fragment's status bar to dark font; it does nothing until its
 * ImmersionBar exists.
 */
package com.bralera.intl.yyn.fragment

internal class SetDarkStatusBarTask(private val bridge: YynWebViewFragment.JsBridge) : Runnable {
    override fun run() {
        val fragment = bridge.fragment
        val immersionBar = fragment.getImmersionBar()
        immersionBar?.run {
            statusBarDarkFont(true)
            init()
        }
    }
}
