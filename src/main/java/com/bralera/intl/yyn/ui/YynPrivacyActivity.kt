/*
 * Shows the privacy agreement and sends the user onward after consent. onCreate loads the policy
 * to build two texts in which the service and privacy names link to the policy's URLs, then wires
 * two buttons. Cancel opens a warning dialog whose cancel listener closes the screen. Confirm
 * records the policy version and goes either straight to MainActivity or through
 * YynPermissionDescActivity, depending on a flag that screen saves.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.prefs.PreferenceUtils
import com.bralera.intl.yyn.ui.view.CommonDialog
import com.bralera.intl.yyn.utils.setAllClickSpannable
import com.bralera.intl.yyn.utils.setClickSpannable

class YynPrivacyActivity : BaseActivity() {

    private fun navigateToAppHome() {
        MainActivity.startActivityAndInitThirdSDK(this@YynPrivacyActivity, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yyn_privacy)
        val policy = StartupManager.loadPrivacyPolicy()
        // With no policy loaded, both texts keep their layout content, but the buttons below are
        // still wired.
        policy?.let {
            // 隐私政策弹窗说明
            findViewById<TextView>(R.id.tv_privacy)?.apply {
                val serviceName = getString(R.string.agreement_service_ch)
                val policyName = getString(R.string.agreement_privacy_ch)
                // 协议原有字体颜色
                val linkTextColor = ContextCompat.getColor(activity, R.color.color_00B578)
                // 协议点击字体颜色
                val linkHighLightTextColor = ContextCompat.getColor(activity, R.color.color_2259E1)
                movementMethod = LinkMovementMethod.getInstance()
                // The short summary uses the _ch name strings, while the body below uses the plain
                // ones. A missing URL is passed on as an empty string.
                val spannId = SpannableString(getString(R.string.new_splash_privacy_desc, serviceName, policyName))
                setClickSpannable(
                    activity, spannId, serviceName,
                    policy.serviceUrl ?: "", linkTextColor, linkHighLightTextColor, true
                )
                setClickSpannable(
                    activity, spannId, policyName,
                    policy.privacyUrl ?: "", linkTextColor, linkHighLightTextColor, true
                )
                text = spannId
            }
            findViewById<TextView>(R.id.tv_privacy_content)?.apply {
                val serviceName = getString(R.string.agreement_service)
                val policyName = getString(R.string.agreement_privacy)
                // 协议原有字体颜色
                val linkTextColor = ContextCompat.getColor(activity, R.color.color_00B578)
                // 协议点击字体颜色
                val linkHighLightTextColor = ContextCompat.getColor(activity, R.color.color_2259E1)
                movementMethod = LinkMovementMethod.getInstance()
                // serviceContext from the policy acts as the format string and receives the names
                // in the order service, privacy, service, privacy; arguments beyond its specifiers
                // are ignored. Four CRLF line breaks are appended after the content.
                val content = String.format(
                    policy.serviceContext + "\r\n\r\n" + "\r\n\r\n",
                    serviceName,
                    policyName,
                    serviceName,
                    policyName
                )
                val spannId = SpannableString(content)
                // Each name is passed twice, so the formatted body can hold a name more than once.
                // This text uses setAllClickSpannable, where the summary uses setClickSpannable.
                setAllClickSpannable(
                    activity, spannId, serviceName,
                    policy.serviceUrl ?: "", linkTextColor, linkHighLightTextColor, true
                )
                setAllClickSpannable(
                    activity, spannId, policyName,
                    policy.privacyUrl ?: "", linkTextColor, linkHighLightTextColor, true
                )
                text = spannId
            }
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            val alertDialog = CommonDialog.DialogFactory.newInstance(
                "",
                getString(R.string.new_splash_warn_msg1),
                getString(R.string.new_splash_warn_msg2),
                getString(R.string.new_splash_warn_reject),
                false
            )
            // The dialog has no dimming behind it and left-aligned body text. Its cancel listener
            // finishes this screen without storing consent.
            alertDialog.setDimAmount(0f)
            alertDialog.setContentTextGravity(Gravity.LEFT)
            alertDialog.setCancelListener {
                finish()
            }
            alertDialog.show(supportFragmentManager, "")
        }
        findViewById<TextView>(R.id.tv_comfirm).setOnClickListener {
            // The policy is loaded again here; when it is null, no version is stored.
            StartupManager.loadPrivacyPolicy()?.let {
                PreferenceUtils.putString("sp_home", "key_last_privacy_policy_version", it.versionInfo)
            }
            // YynPermissionDescActivity sets this flag when it hands off to MainActivity. It
            // defaults to false, so the first confirmation goes to the permission screen.
            val hadRequestPermission =
                PreferenceUtils.getBoolean("sp_common_system", "key_app_splash_had_reqeust_permission", false)
            if (hadRequestPermission) {
                navigateToAppHome()
            } else {
                // No hasNewPrivacy is passed, so its default of true makes that screen launch
                // MainActivity through startActivityAndInitThirdSDK with this intent's data.
                YynPermissionDescActivity.start(this, intent)
                finish()
            }
        }
    }

    companion object {

        fun start(content: Context, intent: Intent?) {
            // Only the incoming data URI is forwarded, so it can reach MainActivity after consent.
            val intent1 = Intent(content, YynPrivacyActivity::class.java)
            if (intent != null && intent.data != null) {
                intent1.data = intent.data
            }
            content.startActivity(intent1)
        }

        @JvmStatic
        fun startIntent(context: Context, intent: Intent?) {
            start(context, intent)
        }
    }

}
