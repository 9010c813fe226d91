/*
 * Runs a camera screen that photographs or picks an image, sends it for translation into the
 * chosen language and shows the translated picture, with a second live AR mode drawn on
 * gl_surface_view. Many clicks, camera callbacks and translator callbacks only post message ids to
 * mWeakHandler, whose callback makes the view changes, starts the camera, captures and saves.
 * Every captured or picked bitmap goes through translationPhoto, which shows it at once and keeps
 * it in tempTranslationBitmap; translateResultImage then shows the translated result, shows a
 * warning dialog or reopens the camera. isARTranslationMode decides whether lifecycle, flash and
 * capture calls go to cameraView or to the ARTranslatorManager singleton. showPicture keeps AR
 * status updates from covering a shown result.
 */
package com.bralera.intl.yyn.ui.translator

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.hardware.Camera
import android.hardware.SensorManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.badoo.mobile.util.WeakHandler
import com.google.android.cameraview.Camera1
import com.google.android.cameraview.CameraParamUtil
import com.google.android.cameraview.CameraView
import com.tencent.translator.ar.AREngineStatusCallback
import com.tencent.translator.ar.ARTranslatorManager
import com.tencent.translator.ar.DeviceStatusCallback
import com.tencent.translator.service.imagetranslator.ImageTranslateResult
import com.tencent.translator.service.imagetranslator.ImageTranslation
import com.tencent.translator.service.imagetranslator.ImageTranslatorCallback
import com.bralera.android.typermission.APermissions
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.LoadingDialog
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.BitmapUtils
import com.bralera.intl.yyn.utils.permissions.YYNPermissions
import com.bralera.intl.yyn.helper.FileHelper
import kotlinx.android.synthetic.main.activity_translation_camera.*

import java.io.File
import java.io.IOException

/**
 * Implements ImageTranslatorCallback so that it can hand itself to ImageTranslation in
 * translationPhoto and receive the outcome in translateResultImage.
 */
class TranslationCameraActivity : BaseActivity(), ImageTranslatorCallback {

    /**
     * Last coarse device orientation, set only by the orientation listener from onCreate to one of
     * 0, 90, 180 or 270. It stays 0 until the first reading arrives, and getRange maps it to a
     * rotation for captured images.
     */
    private var mOrientation: Int = 0
    /**
     * Last bitmap sent for translation. It is kept so that a language chosen later can retranslate
     * the same image in onActivityResult, and it is cleared whenever the screen goes back to
     * capturing.
     */
    private var tempTranslationBitmap: Bitmap? = null
    private var mOrientationListener: OrientationEventListener? = null
    private var isARTranslationMode: Boolean = false
    /**
     * True while a picture or result covers the screen. The AR status callbacks check it so that
     * their spinner and shake tip do not appear over the result.
     */
    private var showPicture: Boolean = false
    /**
     * Set only when the language screen returns a choice. finish hands it back to the caller, so
     * it stays null if the user never picked a language here.
     */
    private var chooseLanguageData: TranslationLanguage? = null
    /**
     * Result whose fusionBitmap the show-result message displays, and whose records the copy
     * button joins into text.
     */
    private var mImageTranslateResult: ImageTranslateResult? = null
    private var isFlashON: Boolean = false
    private var mIsHasCameraPermission: Boolean = false
    /**
     * Starts true, so the first AR translation shows the spinner. onTranslateEnd clears it and
     * onDeviceShaking sets it again, so later automatic translations show the spinner only after a
     * shake.
     */
    private var deviceHaveShake: Boolean = true

    /**
     * Language type used as a key into TranslationLanguageProvider for the title and for the
     * language pair. It falls back to 1 when no type is given or the given type is not in the OCR
     * list.
     */
    private var mChooseLanguage = 1

    companion object {
        /**
         * Does nothing when the fragment is null or has no context. Otherwise the result arrives
         * in the fragment's onActivityResult under requestCode, and the extra keys match the ones
         * read in onCreate and finish.
         */
        fun launch(fragment: Fragment?, requestCode: Int, languageType: Int, inputType: Boolean) {
            fragment?.let {
                val context = it.context ?: return
                val intent = Intent(context, TranslationCameraActivity::class.java).apply {
                    putExtra("param_language_type", languageType)
                    putExtra("param_input_type", inputType)
                }
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Distinct message ids for mWeakHandler; each one picks a branch of the handler callback
     * below. The values only need to differ from one another.
     */
    private val mMessageOpenCamera = 0x100
    private val mMessageTackPicture = 0x101
    private val mMessageOpenLight = 0x102
    private val mMessageShowResult = 0x103
    private val mMessageSaveToAlbum = 0x104
    private val mMessageShowWarn = 0x105
    private val mMessageShowLoading = 0x106
    private val mMessageDisLoading = 0x107
    private val mMessageOnPictureTaken = 0x108

    /**
     * Created lazily, then shown and dismissed only through the loading messages, so one instance
     * serves every translation.
     */
    private val mloadingDialog by lazy { LoadingDialog() }

    @SuppressLint("ObsoleteSdkInt", "NewApi")
    private val mWeakHandler = WeakHandler(Handler.Callback {
        // Messages that arrive after finish has started are dropped, so late translator callbacks
        // do not touch views that are going away.
        if (!isFinishing) {
            when {
                it.what == mMessageOpenCamera -> {
                    // The start is skipped when the camera is already open, but the flash is
                    // applied either way so that the torch matches isFlashON after a restart.
                    if (!cameraView.isCameraOpened) {
                        cameraView.start()
                    }
                    setCameraFlash(isFlashON)
                }
                it.what == mMessageTackPicture -> {
                    if (isARTranslationMode) {
                        arTakePicture()
                    } else {
                        // A press while the camera is closed only starts it, and the user has to
                        // press again to capture.
                        if (!cameraView.isCameraOpened) {
                            cameraView.start()
                        } else {
                            cameraView.takePicture()
                        }
                    }
                }
                it.what == mMessageOpenLight -> {
                    // Toggles the flash: the new state is the opposite of isFlashON, which
                    // setCameraFlash then updates.
                    setCameraFlash(!isFlashON)
                }
                it.what == mMessageShowResult -> {
                    // Hides every capture control and shows save and copy. The !! relies on
                    // translationPhoto or translateResultImage having set mImageTranslateResult
                    // before they post this message.
                    showPicture = true
                    cameraView.visibility = View.GONE
                    gl_surface_view.visibility = View.GONE
                    translator_album.visibility = View.GONE
                    translator_button.visibility = View.GONE
                    translator_light.visibility = View.GONE
                    translator_save.visibility = View.VISIBLE
                    translator_copy_text.visibility = View.VISIBLE
                    ar_switch_layout.visibility = View.GONE
                    ar_shaking_tip.visibility = View.GONE
                    ar_translator_layout.visibility = View.GONE
                    translator_image.setImageBitmap(mImageTranslateResult!!.fusionBitmap)
                }
                it.what == mMessageSaveToAlbum -> {
                    // Renders what translator_image currently draws into a bitmap of its measured
                    // size, so the saved file matches the screen, including any scaling or empty
                    // margins of the view.
                    val bitmap = Bitmap.createBitmap(translator_image.measuredWidth,
                            translator_image.measuredHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    translator_image.draw(canvas)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val timeSecond = System.currentTimeMillis()
                        val fileName = "TRANSLATION_$timeSecond.png"
                        val values = ContentValues()
                        // Android Q and later: the row is inserted as pending with an expiry a day
                        // ahead, so an entry whose write never completes stays hidden and has an
                        // end date; both are cleared once the bytes are written.
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        values.put(MediaStore.MediaColumns.DATE_ADDED, timeSecond / 1000)
                        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeSecond / 1000)
                        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (timeSecond + DateUtils.DAY_IN_MILLIS) / 1000)
                        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                        val resolver = activity.contentResolver
                        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        // Insert returns null when the provider refuses the row; in that case
                        // nothing was written, so only the failure toast is needed.
                        if (uri == null) {
                            TipsToast.show(R.string.pic_save_failure)
                        } else {
                            try {
                                resolver.openOutputStream(uri).use { outputStream ->
                                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                                        throw IOException("Failed to compress")
                                    }
                                }

                                // Publish the entry once the image data has been written
                                values.clear()
                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                                resolver.update(uri, values, null, null)

                                TipsToast.show(R.string.pic_save_success)
                            } catch (e: IOException) {
                                // A failed write removes the half-made pending row so that no
                                // empty entry is left in the gallery.
                                resolver.delete(uri, null, null)
                                TipsToast.show(R.string.pic_save_failure)
                            }
                        }
                    } else {
                        // Before Q the file is written straight into the public DCIM folder, which
                        // is why the save click first asks for the storage permissions.
                        val timeSecond = System.currentTimeMillis()
                        val fileName = "TRANSLATION_$timeSecond.jpg"
                        val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        // createFileWithParents may return null, and that case falls through to
                        // the failure toast.
                        val fileTmp = FileHelper.createFileWithParents(fileDir.path + File.separator + fileName)
                        if (fileTmp != null && bitmap != null) {
                            BitmapUtils.saveBitmap(bitmap, fileTmp.absolutePath)
                            val values = ContentValues()
                            values.put(MediaStore.Images.Media.DATA, fileTmp.absolutePath)
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            // Registers the file path with the media store and then asks for a
                            // media scan, so the gallery lists the new picture.
                            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The scan callback passes the scanned content uri on as a scan
                                // broadcast.
                                MediaScannerConnection.scanFile(this@TranslationCameraActivity, arrayOf(fileTmp.absolutePath), null) { path, uri ->
                                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    mediaScanIntent.data = uri
                                    sendBroadcast(mediaScanIntent)
                                }
                            } else {
                                // Older releases broadcast a mount event for the parent folder
                                // instead.
                                val file = File(fileTmp.parent)
                                val intent = Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.absoluteFile))
                                sendBroadcast(intent)
                            }
                            TipsToast.show(R.string.pic_save_success)
                        } else {
                            timber.log.Timber.d(getString(R.string.pic_save_file_error))
                            TipsToast.show(R.string.pic_save_failure)
                        }
                    }
                }
                it.what == mMessageShowWarn -> {
                    // Shown when the translator answers without success. The dialog's callback
                    // puts the screen back into capture mode for the current mode and drops the
                    // held image, so no retranslation happens later.
                    TranslatorDialog.create().apply {
                        setCallback(View.OnClickListener {
                            ar_switch_layout.visibility = View.VISIBLE
                            translator_album.visibility = View.VISIBLE
                            translator_button.visibility = View.VISIBLE
                            translator_save.visibility = View.GONE
                            translator_copy_text.visibility = View.GONE
                            if (isARTranslationMode) {
                                gl_surface_view.visibility = View.VISIBLE
                            } else {
                                translator_light.visibility = View.VISIBLE
                                cameraView.visibility = View.VISIBLE
                                // Camera mode restarts the preview and reapplies the flash; AR
                                // mode only shows the GL view again.
                                cameraView.start()
                                setCameraFlash(isFlashON)
                            }
                            translator_image.setImageBitmap(null)
                            tempTranslationBitmap = null
                            showPicture = false
                        })
                    }.show(supportFragmentManager, "")
                }

                it.what == mMessageShowLoading -> {
                    mloadingDialog.showWithoutTag(supportFragmentManager)
                }
                it.what == mMessageDisLoading -> {
                    mloadingDialog.dismissAllowingStateLoss()
                }
                it.what == mMessageOnPictureTaken -> {
                    // Clears the old picture and hides the preview right after a capture, before
                    // the new bitmap is decoded and shown.
                    translator_image.setImageBitmap(null)
                    cameraView.visibility = View.GONE
                }
            }

        }

        // Returns true for every message, so the handler never falls back to its own handling.
        return@Callback true
    })

    /**
     * Centres the focus marker on the touch point by setting its constraint margins. The event
     * coordinates are relative to cameraView, and the layout params must be ConstraintLayout
     * params.
     */
    private fun showFocusView(event: MotionEvent) {
        camera_focus.visibility = View.VISIBLE
        val params = camera_focus.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = event.y.toInt() - camera_focus.height / 2
        params.leftMargin = event.x.toInt() - camera_focus.width / 2
        camera_focus.layoutParams = params
    }


    /**
     * Keeps isFlashON, cameraView.flash and the light icon in step. In camera mode it also sets
     * the torch mode directly on the open camera. The cast requires cameraView.mImpl to be a
     * Camera1, and nothing happens to the hardware when no camera is open.
     */
    private fun setCameraFlash(isOn: Boolean) {
        if (isOn) {
            isFlashON = true
            cameraView.flash = 1
            translator_light.setImageResource(R.drawable.ic_translator_light_on)
            if (isARTranslationMode) {
                arOpenLight(isOn)
            } else {
                (cameraView.mImpl as Camera1).getCamera()?.let {
                    val parameters = it.parameters
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    it.parameters = parameters
                }
            }

        } else {
            isFlashON = false
            cameraView.flash = 0
            translator_light.setImageResource(R.drawable.ic_translator_light_off)
            if (isARTranslationMode) {
                arOpenLight(isOn)
            } else {
                (cameraView.mImpl as Camera1).getCamera()?.let {
                    val parameters = it.parameters
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    it.parameters = parameters
                }
            }

        }
    }

    /**
     * Uses the engine's latest frame as the photo. It is decoded and rotated like a normal capture
     * and then sent through translationPhoto.
     */
    private fun arTakePicture() {
        // No frame yet (no camera picture has reached the engine): nothing to translate.
        val buffer: ByteArray = ARTranslatorManager.getInstance().captureImage() ?: return
        val outBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        val newBp = rotaImageView(outBitmap)
        translationPhoto(newBp)
    }

    /**
     * The end title shows the chosen language with a drop-down drawable, and the start title is a
     * fixed string with no drawable. The drawable needs explicit bounds because
     * setCompoundDrawables does not size it.
     */
    private fun changeTitleView() {
        val drawable = resources.getDrawable(R.drawable.ic_translation_language, null).apply {
            setBounds(0, 0, this.minimumWidth, this.minimumHeight)
        }
        translation_title_end.text = TranslationLanguageProvider.getLanguage(mChooseLanguage).languageName
        translation_title_start.text = getString(R.string.txt_english)
        translation_title_end.setCompoundDrawables(null, null, drawable, null)
        translation_title_start.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Branches on the old mode and flips the flag only at the end. Leaving AR pauses the engine
     * and reopens the camera through the handler. Entering AR stops the camera, sets the language
     * pair and resumes the engine.
     */
    private fun changeTranslationMode() {
        ar_shaking_tip.visibility = View.GONE
        ar_translator_layout.visibility = View.GONE
        if (isARTranslationMode) {
            translator_light.visibility = View.VISIBLE
            gl_surface_view.visibility = View.GONE
            ARTranslatorManager.getInstance().pause()
            cameraView.visibility = View.VISIBLE
            mWeakHandler.sendEmptyMessage(mMessageOpenCamera)
        } else {
            translator_light.visibility = View.GONE
            cameraView.visibility = View.GONE
            cameraView.stop()
            gl_surface_view.visibility = View.VISIBLE
            // The pair string is "zh|" followed by the chosen language's code, the same format as
            // in every other setCandidateLangPair and translateImage call.
            ARTranslatorManager.getInstance().setCandidateLangPair("zh|" + TranslationLanguageProvider.getLanguage(mChooseLanguage).language)
            ARTranslatorManager.getInstance().resume()
        }
        isARTranslationMode = !isARTranslationMode
    }

    private fun initListener() {
        initARListener()
        ar_switch_bt.setOnToggleChanged {
            changeTranslationMode()
        }
        // Acts as back. In camera mode with a result shown (preview hidden) it returns to capture.
        // In AR mode it returns to capture when the GL view is hidden. Otherwise it finishes.
        translator_icon.setOnClickListener {
            if (cameraView.visibility == View.GONE && !isARTranslationMode && mIsHasCameraPermission) {
                cameraView.visibility = View.VISIBLE
                translator_album.visibility = View.VISIBLE
                translator_button.visibility = View.VISIBLE
                translator_light.visibility = View.VISIBLE
                translator_save.visibility = View.GONE
                translator_copy_text.visibility = View.GONE
                ar_switch_layout.visibility = View.VISIBLE
                translator_image.setImageBitmap(null)
                cameraView.start()
                setCameraFlash(isFlashON)
                tempTranslationBitmap = null
                showPicture = false
            } else if (isARTranslationMode) {
                if (gl_surface_view.visibility == View.GONE) {
                    gl_surface_view.visibility = View.VISIBLE
                    translator_album.visibility = View.VISIBLE
                    translator_button.visibility = View.VISIBLE
                    translator_save.visibility = View.GONE
                    translator_copy_text.visibility = View.GONE
                    ar_switch_layout.visibility = View.VISIBLE
                    translator_image.setImageBitmap(null)
                    tempTranslationBitmap = null
                    showPicture = false
                    ARTranslatorManager.getInstance().setCandidateLangPair("zh|" + TranslationLanguageProvider.getLanguage(mChooseLanguage).language)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
        translation_title_end.setOnClickListener {
            // The request code 272 is the one onActivityResult matches for a language choice.
            TranslationLanguageActivity.start(this@TranslationCameraActivity,
                    272, TranslationLanguageProvider.getLanguage(mChooseLanguage).languageName, true)
        }

        translator_album.setOnClickListener {
            val helper = YYNPermissions.from(this@TranslationCameraActivity).apply {
                permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                setScene(getString(R.string.permissions_ocr_storage_scene))
                setListener(object : APermissions.Callback {
                    override fun onGranted() {
                        val intent = Intent(Intent.ACTION_PICK, null)
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        // The gallery result comes back under request code 274 and is handled in
                        // onActivityResult.
                        startActivityForResult(intent, 274)
                    }
                })
            }
            helper.build().request()
        }

        translator_button.setOnClickListener {
            val helper = YYNPermissions.from(this@TranslationCameraActivity).apply {
                permissions(Manifest.permission.CAMERA)
                setScene(getString(R.string.permissions_ocr_scene))
                setListener(object : APermissions.Callback {
                    override fun onGranted() {
                        // A granted request also records the permission, so onResume and the back
                        // button can reopen the camera later.
                        mIsHasCameraPermission = true
                        tempTranslationBitmap = null
                        mWeakHandler.sendEmptyMessage(mMessageTackPicture)
                    }

                    override fun onResultDenied(denyList: List<String>) {
                        TipsToast.show(R.string.permissions_camera_failed)
                    }
                })
            }
            helper.build().request()

        }

        // The focus marker is hidden at once after a successful focus, but stays 400 ms after a
        // failed one; the delayed hide uses a plain Handler rather than mWeakHandler.
        cameraView.addCallback(object : CameraView.Callback() {
            override fun onFocusEnd(focus: Boolean) {
                if (focus) {
                    camera_focus.visibility = View.GONE
                } else {
                    Handler().postDelayed({ camera_focus.visibility = View.GONE }, 400)
                }
            }

            // Hiding the preview goes through the handler. The bytes are decoded, rotated for the
            // device orientation and sent for translation in the same order as an AR capture.
            override fun onPictureTaken(camera: CameraView, data: ByteArray) {
                mWeakHandler.sendEmptyMessage(mMessageOnPictureTaken)
                val outBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                val newBp = rotaImageView(outBitmap)
                translationPhoto(newBp)
            }
        })
        // The listener returns whatever setFocusByTouch returns, and that value decides whether
        // the touch is consumed.
        cameraView.setOnTouchListener { _, event ->
            showFocusView(event)
            cameraView.setFocusByTouch(event)
        }
        translator_light.setOnClickListener {
            mWeakHandler.sendEmptyMessage(mMessageOpenLight)
        }
        translator_save.setOnClickListener {
            val helper = YYNPermissions.from(this@TranslationCameraActivity).apply {
                permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                setScene(getString(R.string.permissions_image_detail_scene))
                setListener(object : APermissions.Callback {
                    override fun onGranted() {
                        mWeakHandler.sendEmptyMessage(mMessageSaveToAlbum)

                    }
                })
            }
            helper.build().request()

        }
        // Joins the translated text of each record, each followed by a blank line. A null record
        // array gives an empty string, and nothing happens when there is no result.
        translator_copy_text.setOnClickListener {
            mImageTranslateResult?.let {
                val buffer = StringBuffer()
                for (record in it.resultArray.orEmpty()) {
                    buffer.append(record.targetText + "\n\n")
                }
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", buffer.toString()))
                TipsToast.show(R.string.translation_copied)
            }
        }
    }


    private fun initView() {
        mImmersionBar
                .statusBarColor(R.color.app_main_title_color)
                .navigationBarColor(R.color.app_main_title_color)
                .init()
        // True only when both the camera and the write storage permissions are granted. Otherwise
        // it stays false until a camera permission request succeeds.
        mIsHasCameraPermission =
                !(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    }

    // Rotation applied to a captured image for the current device orientation
    private fun getRange(): Int {
        // Maps mOrientation to a rotation, for example 90 gives 90, 180 gives -180 and 270 gives
        // -90. The value returned from getCameraDisplayOrientation is not used.
        var rotation = 0
        CameraParamUtil.getInstance().getCameraDisplayOrientation(this, 0)
        when (mOrientation) {
            0 -> rotation = 0
            90 -> rotation = 90
            180 -> rotation = -180
            270 -> rotation = -90
        }
        return rotation
    }

    /**
     * The engine callbacks run through runOnUiThread, so view changes stay on the main thread
     * whatever thread the engine calls from. Each one checks showPicture first.
     */
    private fun initARListener() {
        ARTranslatorManager.getInstance().setAREngineStatusCallback(object : AREngineStatusCallback {
            override fun onARStarted() {

            }

            // The spinner appears only when the device has shaken since the last translation
            // ended.
            override fun onTranslateStart() {
                runOnUiThread {
                    if (deviceHaveShake && !showPicture) {
                        ar_translator_loading.playAnimation()
                        ar_translator_layout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTranslateEnd(result: ImageTranslateResult?) {
                // Set before the UI update is posted, so a translation that starts next already
                // sees the cleared flag.
                deviceHaveShake = false
                runOnUiThread {
                    if (!showPicture) {
                        ar_translator_loading.cancelAnimation()
                        ar_translator_layout.visibility = View.GONE
                    }
                }
            }
        })
        ARTranslatorManager.getInstance().setDeviceStatusListener(object : DeviceStatusCallback {
            // A shake hides the spinner, shows the shake tip and lets the next translation show
            // the spinner again.
            override fun onDeviceShaking() {
                deviceHaveShake = true
                runOnUiThread {
                    if (!showPicture) {
                        ar_translator_loading.cancelAnimation()
                        ar_translator_layout.visibility = View.GONE
                        ar_shaking_tip.visibility = View.VISIBLE
                    }
                }
            }

            override fun deviceHoldOnTooLong() {
                runOnUiThread {
                    if (!showPicture) {
                        ar_translator_loading.playAnimation()
                        ar_translator_layout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onDeviceHoldOn() {
                runOnUiThread {
                    if (!showPicture) {
                        ar_shaking_tip.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * The caller's input mode is read back from the launch intent under the same key that launch
     * wrote.
     */
    override fun finish() {
        val data = Intent()
        chooseLanguageData?.let {
            data.putExtra("PARAM_CHOOSE_LANGUAGE", it)
        }
        // The result is always RESULT_OK and carries the chosen language only if the user picked
        // one here. This lets the caller see a language change even when the user leaves with the
        // back action. The input mode it was given goes back unchanged.
        data.putExtra("PARAM_INPUT_TYPE", intent.getBooleanExtra("param_input_type", false))
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A language choice retranslates the held image with the new language. Without an image it
        // either updates the AR pair or reopens the camera after 500 ms, but only when the camera
        // permission is known.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK && data != null) {
            chooseLanguageData = data.getParcelableExtra("PARAM_CHOOSE_LANGUAGE")
            // The title is refreshed only when the result carried a language, yet the
            // retranslation below runs either way with the current mChooseLanguage.
            chooseLanguageData?.let {
                mChooseLanguage = it.languageType
                changeTitleView()
            }

            val bitmap = tempTranslationBitmap
            if (bitmap != null) {
                translationPhoto(bitmap)
            } else if (mIsHasCameraPermission) {
                if (isARTranslationMode) {
                    ARTranslatorManager.getInstance().setCandidateLangPair("zh|" + TranslationLanguageProvider.getLanguage(mChooseLanguage).language)
                } else {
                    mWeakHandler.sendEmptyMessageDelayed(mMessageOpenCamera, 500)
                }
            }

        } else if (requestCode == 274 && resultCode == Activity.RESULT_OK && data != null) {
            // Gallery images are scaled to the screen size before translation. getBitmapFromUri
            // returns null when loading fails or runs out of memory; that null goes on to the
            // translator, which reports it as a failed translation.
            val picked = getBitmapFromUri(data.data, this)
            // Scaling uses the screen size from PhoneInfoManager.
            translationPhoto(picked?.let { BitmapUtils.scaleBitmap(it, PhoneInfoManager.INSTANCE.screenWidthPx, PhoneInfoManager.INSTANCE.screenHeightPx) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translation_camera)
        // Buckets the sensor angle into 0, 90, 180 or 270. For example 30 gives 0, 100 gives 90,
        // 200 gives 180 and 300 gives 270, while 315 matches no range and keeps the previous
        // value.
        mOrientationListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(rotation: Int) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return
                }
                var orientation = ORIENTATION_UNKNOWN
                if ((rotation <= 45 || rotation > 315)) {
                    orientation = 0
                } else if (46 <= rotation && 135 >= rotation) {
                    orientation = 90
                } else if (136 <= rotation && 225 >= rotation) {
                    orientation = 180
                } else if (226 <= rotation && 314 >= rotation) {
                    orientation = 270
                } else {
                    return
                }
                mOrientation = orientation
            }
        }

        // The listener is enabled only when the device can report orientation; otherwise
        // mOrientation stays at 0.
        if (mOrientationListener!!.canDetectOrientation()) {
            mOrientationListener!!.enable()
        } else {
            mOrientationListener!!.disable()
        }

        initView()
        initListener()

        // The requested language is checked against the OCR list. An unsupported one shows a tip
        // and falls back to type 1 before the title is drawn.
        if (intent.hasExtra("param_language_type")) {
            mChooseLanguage = intent.getIntExtra("param_language_type", 1)
            if (!TranslationLanguageActivity.getOcrLanguages().contains(mChooseLanguage)) {
                TipsToast.show(R.string.tip_language_unsupport)
                mChooseLanguage = 1
            }
        }
        changeTitleView()

        // Once the camera permission is granted, the AR engine is bound to gl_surface_view and
        // given the language pair, and the camera opens 200 ms later through the handler.
        YYNPermissions.from(this).run {
            permissions(Manifest.permission.CAMERA)
            setScene(getString(R.string.permissions_ocr_scene))
            setListener(object : APermissions.Callback {
                override fun onGranted() {
                    mIsHasCameraPermission = true
                    ARTranslatorManager.getInstance().initContext(this@TranslationCameraActivity, gl_surface_view)
                    ARTranslatorManager.getInstance().setCandidateLangPair("zh|" + TranslationLanguageProvider.getLanguage(mChooseLanguage).language)
                    mWeakHandler.sendEmptyMessageDelayed(mMessageOpenCamera, 200)
                }
            })
            build().request()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The AR engine is released only when the screen is in AR mode at destroy time.
        if (isARTranslationMode) {
            ARTranslatorManager.getInstance().release()
        }
        mOrientationListener?.let {
            it.disable()
        }
    }

    /**
     * Pauses whichever source is active. onResume reverses this, and in camera mode it reopens
     * only with the permission known.
     */
    override fun onPause() {
        super.onPause()
        if (isARTranslationMode) {
            ARTranslatorManager.getInstance().pause()
        } else {
            cameraView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isARTranslationMode) {
            ARTranslatorManager.getInstance().resume()
        } else {
            if (mIsHasCameraPermission) {
                mWeakHandler.sendEmptyMessageDelayed(mMessageOpenCamera, 200)
            }
        }
    }

    /**
     * Rotates by getRange and adds 90 for landscape bitmaps. For example a 4000x3000 capture at
     * orientation 0 turns 90 degrees, and at 270 it gets -90 + 90 = 0. When creating the rotated
     * bitmap runs out of memory, the input is returned unrotated.
     */
    fun rotaImageView(inputBitmap: Bitmap): Bitmap? {
        var outputBitmap: Bitmap? = null
        val matrix = Matrix()
        if (inputBitmap.width > inputBitmap.height) {
            matrix.postRotate((getRange() + 90).toFloat())
        } else {
            matrix.postRotate(getRange().toFloat())
        }
        try {
            outputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0,
                    inputBitmap.width, inputBitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            outputBitmap = null
        }
        if (outputBitmap == null) {
            outputBitmap = inputBitmap
        }
        // The input is recycled only when a different bitmap was produced, so the caller never
        // gets back a recycled bitmap.
        if (inputBitmap != outputBitmap) {
            inputBitmap.recycle()
        }
        return outputBitmap
    }

    /**
     * A null result reopens the camera and clears the stored result. Only an errMsg of exactly
     * "Success!" replaces the shown image with the translated one; any other message opens the
     * warning dialog.
     */
    override fun translateResultImage(result: ImageTranslateResult?) {
        mWeakHandler.sendEmptyMessage(mMessageDisLoading)
        if (result == null) {
            mWeakHandler.sendEmptyMessage(mMessageOpenCamera)
            mImageTranslateResult = null
        } else {
            if ("Success!" != result.errMsg) {
                mWeakHandler.sendEmptyMessage(mMessageShowWarn)
            } else {
                mImageTranslateResult = result
                mWeakHandler.sendEmptyMessage(mMessageShowResult)
            }
        }
    }

    /**
     * Returns null for a null uri or context, for any exception while loading and for an
     * out-of-memory error.
     */
    private fun getBitmapFromUri(uri: Uri?, context: Context?): Bitmap? {
        var bitmap: Bitmap? = null
        if (uri != null && context != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (ome: OutOfMemoryError) {
            }
        }
        return bitmap
    }

    private fun translationPhoto(bitmap: Bitmap?) {
        mWeakHandler.sendEmptyMessage(mMessageShowLoading)
        tempTranslationBitmap = bitmap
        val imageTranslateResult = ImageTranslateResult()
        imageTranslateResult.fusionBitmap = tempTranslationBitmap
        mImageTranslateResult = imageTranslateResult
        mWeakHandler.sendEmptyMessage(mMessageShowResult)
        val mPhotoTranslator = ImageTranslation(this)
        mPhotoTranslator.translateImage(bitmap, "zh|" + TranslationLanguageProvider.getLanguage(mChooseLanguage).language)
    }

    // Flash is not controlled in AR mode
    private fun arOpenLight(isOn: Boolean) {
    }

}
