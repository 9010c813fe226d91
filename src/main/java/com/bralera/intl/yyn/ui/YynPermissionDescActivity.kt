/*
 * Explains the phone-state permission and decides how the app continues into MainActivity. Both
 * buttons end in navigateToAppHome. Cancel goes there directly, while confirm first asks for
 * READ_PHONE_STATE when it is still denied, and the permission result then leads there whatever
 * the outcome. navigateToAppHome stores a preference flag that YynPrivacyActivity reads to skip
 * this screen later, then picks the MainActivity entry point from the EXTRA_KEY_HAS_NEW_PRIVACY
 * extra.
 */
package com.bralera.intl.yyn.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.bralera.android.typermission.PermissionHelper2
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.prefs.PreferenceUtils
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.utils.PackageUtils

class YynPermissionDescActivity : BaseActivity() {

    private fun navigateToAppHome() {
        // The flag is written before launching, so a later privacy confirmation goes straight
        // home. A missing extra counts as true, and MainActivity then receives this activity's
        // intent, including any forwarded data URI; when the extra is false it gets null.
        saveHasHandledPermission()
        val hasNewPrivacy = IntentUtils.getBooleanExtra(intent, EXTRA_KEY_HAS_NEW_PRIVACY, true)
        if (hasNewPrivacy) {
            MainActivity.startActivityAndInitThirdSDK(this@YynPermissionDescActivity, intent)
        } else {
            MainActivity.startIntent(this@YynPermissionDescActivity, null)
        }
        finish()
    }

    private fun requestReadPhoneStatePermission() {
        // Below Marshmallow, permissions are granted at install time, so there is nothing to
        // request.
        if (!PackageUtils.isAndroidMarshmallow()) {
            navigateToAppHome()
        } else {
            val deinedPermissions = PermissionHelper2.findDeniedPermissions(this, Manifest.permission.READ_PHONE_STATE)
            if (deinedPermissions.isEmpty()) {
                navigateToAppHome()
            } else {
                ActivityCompat.requestPermissions(this, deinedPermissions.toTypedArray(), REQEUST_PERMISSION_CODE)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back ends the whole process after finishAll instead of returning to an earlier screen.
        finishAll()
        System.exit(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yyn_permission_desc)
        findViewById<TextView>(R.id.tv_activity_permission_desc_cancel).setOnClickListener {
            navigateToAppHome()
        }
        findViewById<TextView>(R.id.tv_activity_permission_desc_comfirm).setOnClickListener {
            requestReadPhoneStatePermission()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not checked: whether the permission was granted or denied, this request
        // code moves on to the home screen.
        if (requestCode == REQEUST_PERMISSION_CODE) {
            navigateToAppHome()
        }
    }

    private fun saveHasHandledPermission() {
        PreferenceUtils.putBoolean("sp_common_system", "key_app_splash_had_reqeust_permission", true)
    }

    companion object {
        const val EXTRA_KEY_HAS_NEW_PRIVACY = "extra_key_has_new_privacy"

        const val REQEUST_PERMISSION_CODE = 0x100

        fun start(
            content: Context, intent: Intent?,
            hasNewPrivacy: Boolean? = true
        ) {
            val intent1 = Intent(content, YynPermissionDescActivity::class.java)
            // Only the data URI of the given intent is copied; its extras are dropped.
            if (intent?.data != null) {
                intent1.data = intent.data
            }
            intent1.putExtra(EXTRA_KEY_HAS_NEW_PRIVACY, hasNewPrivacy)
            content.startActivity(intent1)
        }

        @JvmStatic
        fun startIntent(
            context: Context,
            intent: Intent?,
            hasNewPrivacy: Boolean?
        ) {
            start(context, intent, hasNewPrivacy)
        }
    }

}
