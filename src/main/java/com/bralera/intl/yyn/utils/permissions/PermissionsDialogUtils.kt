/*
 * Builds and shows a dialog that names the denied permissions a scene needs and offers the
 * settings button. The object's init fills a map from permission constant to a localized label
 * once. showDialog turns a denied list into a title of distinct labels and a message built from
 * the scene and either that label or a generic phrase. DialogCallbackWrapper forwards the dialog
 * outcome to a nullable callback.
 */
package com.bralera.intl.yyn.utils.permissions

import android.Manifest
import androidx.fragment.app.FragmentManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.CommonDialog
import com.bralera.intl.yyn.utils.CodeUtil

object PermissionsDialogUtils {
    /**
     * Read and write storage share one label, and coarse and fine location share one, so several
     * denied permissions can collapse to one name.
     */
    private val PERMISSION_MAP: MutableMap<String, String> = HashMap()
    private var comma = ","

    init {
        var text = CodeUtil.getStringById(R.string.permissions_storage)
        PERMISSION_MAP.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, text)
        text = CodeUtil.getStringById(R.string.permissions_storage)
        PERMISSION_MAP.put(Manifest.permission.READ_EXTERNAL_STORAGE, text)
        text = CodeUtil.getStringById(R.string.permissions_phone)
        PERMISSION_MAP.put(Manifest.permission.READ_PHONE_STATE, text)
        text = CodeUtil.getStringById(R.string.permissions_camera)
        PERMISSION_MAP.put(Manifest.permission.CAMERA, text)
        text = CodeUtil.getStringById(R.string.permissions_locate)
        PERMISSION_MAP.put(Manifest.permission.ACCESS_COARSE_LOCATION, text)
        text = CodeUtil.getStringById(R.string.permissions_locate)
        PERMISSION_MAP.put(Manifest.permission.ACCESS_FINE_LOCATION, text)
        text = CodeUtil.getStringById(R.string.permissions_microphone)
        PERMISSION_MAP.put(Manifest.permission.RECORD_AUDIO, text)
    }

    fun showDialog(scene: String, denyList: List<String>, manager: FragmentManager, callback: CommonDialog.Callback?) {
        val stringBuilder = StringBuilder()
        val messageBuilder = StringBuilder()
        var count = 0
        for (i in denyList.indices) {
            val message = PERMISSION_MAP[denyList[i]]
            // Labels are deduplicated by a substring check on the text built so far, and count
            // tallies only the distinct labels appended.
            if (!stringBuilder.contains(message.toString())) {
                stringBuilder.append(message)
                count++
            }
            // A comma follows every entry except the last, even a skipped duplicate; for
            // [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE] the builder ends as "storage-label,"
            // until the check below trims it.
            if (i != denyList.size - 1) {
                stringBuilder.append(comma)
            }
        }
        // last() throws NoSuchElementException on an empty builder, so denyList must contain at
        // least one permission.
        if (stringBuilder.last().toString() == comma) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        // With two or more distinct labels the message uses a generic phrase instead of listing
        // them.
        val permissString = if (count > 1) {
            CodeUtil.getStringById(R.string.permissions_the_above)
        } else {
            stringBuilder.toString()
        }
        // The title is the label list followed by the usage hint, while the message combines the
        // scene with the label or the generic phrase.
        stringBuilder.append(CodeUtil.getStringById(R.string.intl_per_hint_use1))
        messageBuilder.append(CodeUtil.getStringWithArgs(R.string.intl_per_hint_apply, scene, permissString))
        val confirmDialog = CommonDialog.newInstance(stringBuilder.toString(), messageBuilder.toString(),
                CodeUtil.getStringById(R.string.intl_setting), CodeUtil.getStringById(R.string.intl_base_btn_cancel))
        confirmDialog.setListener(DialogCallbackWrapper(callback))
        // The denied list's toString serves as the fragment tag.
        confirmDialog.show(manager, denyList.toString())
    }

    class DialogCallbackWrapper(private val callback: CommonDialog.Callback?) : CommonDialog.Callback {
        override fun onGranted() {
            this.callback?.onGranted()
        }

        override fun onDenied() {
            this.callback?.onDenied()
        }
    }
}
