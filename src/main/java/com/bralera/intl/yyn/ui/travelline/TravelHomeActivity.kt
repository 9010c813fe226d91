/*
 * Shows the travel home screen by inflating its layout, with a static helper that launches it from
 * any Context.
 */
package com.bralera.intl.yyn.ui.travelline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.BaseActivity

class TravelHomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel_home)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TravelHomeActivity::class.java))
        }
    }
}
