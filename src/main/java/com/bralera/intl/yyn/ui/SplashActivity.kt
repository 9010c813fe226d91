package com.bralera.intl.yyn.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bralera.intl.yyn.manager.StartupManager

/**
 * Launch screen: sends the user on to the first screen that applies (guide, privacy policy or
 * the main screen), passing on the launch link, if any, as the intent data.
 */
class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (StartupManager.isPrivacyPolicyUpdated()) {
            // The policy has not been accepted in its current version: the guide (which goes on
            // to the policy screen itself) or the policy screen comes first.
            if (!GuideActivity.IS_SHOWED && GuideActivity.needToStart(this)) {
                GuideActivity.startActivity(this, intent)
            } else {
                YynPrivacyActivity.startIntent(this, intent)
            }
        } else {
            // Only this branch starts the third-party SDKs, so they stay off until the current
            // policy has been accepted.
            MainActivity.startActivityAndInitThirdSDK(this, intent)
        }
        // The splash always finishes after handing over, so back never returns to it; the launch
        // link goes on in the forwarded intent.
        finish()
    }

    companion object {

        @JvmStatic
        fun startIntent(context: Context) {
            context.startActivity(newIntent(context))
        }

        /**
         * Starts the splash with a launch link (a yynintl:// deep link) as the intent data.
         */
        @JvmStatic
        fun startIntent(context: Context, url: String) {
            val intent = newIntent(context)
            // Uri.parse accepts any string, so a malformed link is passed on without being checked
            // here.
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

        private fun newIntent(context: Context): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            // A caller outside an activity (e.g. the WeChat entry) needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
