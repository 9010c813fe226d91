/*
 * Shows an image in a ClipViewLayout for cropping and returns the cropped result to the caller. A
 * caller starts it with startIntent (a file path) or startIntentForUri (a Uri), and both use
 * CLIP_IMAGE_REQ_CODE. onResume loads whichever extra is present into the layout. On confirm, the
 * crop is written as JPEG to a new file in cacheDir and that file's Uri is returned with
 * RESULT_OK; cancel finishes without a result. The caller forwards its own onActivityResult to the
 * static one here, which hands the Uri to its Callback.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.ClipViewLayout
import com.bralera.intl.yyn.utils.IntentUtils
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * @Description 图片裁剪界面
 */
class ClipImageActivity : BaseActivity() {

    fun initListener() {
        // Cancel finishes without setResult, so the caller gets RESULT_CANCELED and the callback
        // never runs.
        findViewById<TextView>(R.id.clip_cancel).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.clip_select).apply {
            setOnClickListener {
                generateUriAndReturn()
            }
        }
    }

    private fun generateUriAndReturn() {
        // When clip() gives null, nothing is saved and the screen stays open.
        val croppedBitmap = findViewById<ClipViewLayout>(R.id.clip_layout).clip()
        if (croppedBitmap != null) {
            // The timestamp in the name keeps repeated crops from overwriting each other's file,
            // unless two happen in the same millisecond.
            var uri = Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
            if (uri != null) {
                var os: OutputStream? = null
                try {
                    os = contentResolver.openOutputStream(uri)
                    if (os != null) {
                        // Quality 90 is on Bitmap.compress's 0 to 100 scale.
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
                    }
                } catch (e: IOException) {
                } finally {
                    try {
                        // Closing in finally releases the stream whether or not compress threw.
                        os?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // The Uri is returned whether or not the write above succeeded.
                val intent = Intent()
                intent.data = uri
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clip_image_activity_layout)
        initListener()
    }

    /**
     * Because loading happens in onResume, the image is set again each time the screen comes back
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        var path = IntentUtils.getStringExtra(intent, "path", "")
        if (!path.isNullOrEmpty()) {
            findViewById<ClipViewLayout>(R.id.clip_layout).setImageSrc(path)
        }

        // A Uri extra is applied after the path, so if both were present the Uri would be the last
        // image set.
        var uri = IntentUtils.getExtra(intent, "uri") as Uri?
        if (uri != null) {
            findViewById<ClipViewLayout>(R.id.clip_layout).setImageUri(uri)
        }
    }

    companion object {

        /**
         * This same code must come back in onActivityResult for the callback to fire.
         */
        const val CLIP_IMAGE_REQ_CODE: Int = 0x109

        @JvmStatic
        fun startIntent(activity: Activity?, picPath: String) {
            val intent = Intent(activity, ClipImageActivity::class.java)
            intent.putExtra("path", picPath)
            // With a null activity, no screen is started.
            activity?.startActivityForResult(intent, CLIP_IMAGE_REQ_CODE)
        }

        @JvmStatic
        fun startIntentForUri(activity: Activity?, picPath: Uri) {
            val intent = Intent(activity, ClipImageActivity::class.java)
            intent.putExtra("uri", picPath)
            activity?.startActivityForResult(intent, CLIP_IMAGE_REQ_CODE)
        }

        /**
         * 结果处理，回调在这里
         */
        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: Callback) {
            // Results for other request codes are ignored, so callers can pass every result
            // through here.
            if (requestCode == CLIP_IMAGE_REQ_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // The callback runs only for RESULT_OK with non-null data. A null Uri inside
                    // it is skipped, since onClipped takes a non-null Uri.
                    data?.run {
                        this.data?.let { callback.onClipped(it) }
                    }
                }
            }
        }

    }

    /**
     * Callers implement this to receive the Uri of the saved crop.
     */
    interface Callback {
        fun onClipped(uri: Uri);
    }
}
