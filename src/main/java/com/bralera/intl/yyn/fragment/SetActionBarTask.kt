/*
 * Runnable applying the given JSON to the bridge fragment's action bar via setActionBar2 with
 * false.
 */
package com.bralera.intl.yyn.fragment

import org.json.JSONObject

internal class SetActionBarTask(private val json: JSONObject, private val bridge: YynWebViewFragment.JsBridge) : Runnable {
    override fun run() {
        val fragment = bridge.fragment
        fragment.setActionBar2(json, false)
    }
}
