/*
 * Opens a screen that shows the live home layout, launched through start, and returns false from
 * the base class's shouldInitImmersionBar hook.
 */
package com.bralera.intl.yyn.ui.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.BaseActivity

class LiveHomeActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No flags are added; starting an activity from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK fails on Android.
            context.startActivity(Intent(context, LiveHomeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_home)
    }

    override fun shouldInitImmersionBar(): Boolean = false
}
