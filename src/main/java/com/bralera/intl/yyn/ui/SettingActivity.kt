/*
 * Settings screen with two rows: one opens the about screen and the other the privacy screen. The
 * title bar sits under a transparent status bar, and this activity is its back click handler.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.TitleBar

/**
 * Settings list of the mine tab: it leads to the about and privacy screens.
 */
class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        val titleBar = findViewById<TitleBar>(R.id.setting_title_bar)
        setTransparentImmersionBar(titleBar)
        titleBar.setBackClickListener(this)

        findViewById<TextView>(R.id.setting_about).setOnClickListener {
            AboutActivity.startIntent(this)
        }
        findViewById<TextView>(R.id.setting_privacy).setOnClickListener {
            PrivacyInfoActivity.start(this)
        }
    }

    companion object {
        fun startIntent(context: Context?) {
            // A null context is ignored, so callers can pass one they have not checked.
            if (null == context) {
                return
            }

            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
