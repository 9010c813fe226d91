package com.bralera.intl.yyn.system

import android.app.Activity
import android.os.Bundle

import com.bralera.intl.yyn.ui.MainActivity
import com.bralera.intl.yyn.ui.SplashActivity

import timber.log.Timber

/**
 * Entry activity: forwards to the splash screen (with the launch data, if any)
 * or, when the main screen is already running, straight to it.
 */
class YynStartActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("YynStartActivity 执行...")
        // When the main screen is already running, the splash is skipped and the original intent
        // goes straight to it.
        if (!TravelApplication.isMainActivityRun) {
            val startIntent = intent
            val url = startIntent.dataString
            // A missing or empty data string takes the plain splash start, so the URL overload
            // only ever receives a non-empty value.
            if (url == null || url.isEmpty()) {
                SplashActivity.startIntent(this)
            } else {
                SplashActivity.startIntent(this, url)
            }
        } else {
            MainActivity.startActivity(this, intent)
        }
        // Finishing here in every branch keeps this activity out of the back stack.
        finish()
    }
}
