package com.bralera.intl.yyn.ui

import android.app.Activity
import android.content.Intent

/**
 * Hands the result of the permission screen (started for result with request code 111) back to a
 * [PermissionGrantCallback]: RESULT_OK means the permissions were granted, anything else that they
 * were denied.
 */
class PermissionActivity {

    interface PermissionGrantCallback {
        fun onGranted()
        fun onDenied()
    }

    companion object {
        /**
         * Must equal the request code the permission screen is started with, or every result is
         * dropped as foreign.
         */
        private const val REQUEST_CODE_PERMISSION = 111

        /**
         * Results for other request codes, or with no callback, are ignored.
         */
        @JvmStatic
        fun onActivityResultCallback(requestCode: Int, resultCode: Int, data: Intent?, callback: PermissionGrantCallback?) {
            if (requestCode != REQUEST_CODE_PERMISSION || callback == null) {
                return
            }
            // RESULT_CANCELED, e.g. after the user presses back, also counts as denied.
            if (resultCode == Activity.RESULT_OK) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        }
    }
}
