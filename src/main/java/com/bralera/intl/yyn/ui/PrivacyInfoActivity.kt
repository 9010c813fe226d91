/*
 * Shows a privacy information page whose title bar navigates back and whose three links each open
 * a page in BaseWebViewActivity. One link uses the privacy policy URL from StartupManager's
 * startup data, while the third-party SDK page and the data-sharing list use fixed strings.
 * Listeners are set once, from onCreate.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.TitleBar

class PrivacyInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_info)
        // Runs after setContentView because it looks up views in that layout.
        initListener()
    }

    private fun initListener() {
        findViewById<TitleBar>(R.id.privacy_info_title_bar).run { setBackClickListener(this@PrivacyInfoActivity) }

        // If the startup data or its privacy policy is absent, returning here leaves all three
        // links without listeners, including the two whose URLs do not depend on it.
        val pageStartData = StartupManager.pageStartData ?: return
        val privacyPolicy = pageStartData.privacyPolicy ?: return

        findViewById<TextView>(R.id.personal_info_about_link).setOnClickListener {
            // The privacyPolicy object is the one captured at setup, but its privacyUrl is read
            // when the link is tapped.
            BaseWebViewActivity.startIntent(this, privacyPolicy.privacyUrl)
        }
        findViewById<TextView>(R.id.data_share_about_link).setOnClickListener {
            BaseWebViewActivity.startIntent(this, getThirdSdkUrl())
        }

        findViewById<TextView>(R.id.data_share_about_list).setOnClickListener {
            BaseWebViewActivity.startIntent(this, getThirdShareList())
        }

    }

    private fun getThirdSdkUrl(): String {
        return "https://static.travelguide.example/app/about.html#/about/privateEn/thirdSdk"
    }

    private fun getThirdShareList(): String {
        return "https://static.travelguide.example/app/about.html#/about/privateEn/shareList"
    }


    companion object {
        fun start(context: Context?) {
            if (null == context) {
                return
            }

            val intent = Intent(context, PrivacyInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
