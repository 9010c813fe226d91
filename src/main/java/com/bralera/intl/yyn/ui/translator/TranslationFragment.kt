/*
 * Runs a two-way translation screen between Chinese and one selected language, using either
 * press-and-hold speech or typed, photographed or chosen text. Holding a speak button first asks
 * for the microphone permission. It then starts SpeechTranslatorService with a source and target
 * that depend on which button is held, and shows a speaking overlay that stops after 60 seconds.
 * Partial recognitions stream into onSourceResult and translated text arrives in onTargetResult.
 * Ending a session can show a loading dialog that a 5-second countdown guards. Typed text goes
 * through translateText to TextTranslatorService, and its JSON reply in onResult prepares the
 * pending mTempTranslationMsg. Translated text from onTargetResult is appended to the RecyclerView
 * list on the main thread through mWeakHandler.
 */
package com.bralera.intl.yyn.ui.translator

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.badoo.mobile.util.WeakHandler
import com.google.gson.Gson
import com.tencent.translator.service.speechtranslator.ISpeechTranslatorCallback
import com.tencent.translator.service.speechtranslator.SpeechTranslatorService
import com.tencent.translator.service.texttranslator.ITextTranslatorCallback
import com.tencent.translator.service.texttranslator.TextTranslatorService
import com.tencent.translator.utils.LogUtil
import com.bralera.android.typermission.APermissions.Callback
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.manager.NetworkStateManager
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.PermissionActivity
import com.bralera.intl.yyn.ui.view.LoadingDialog
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.layout.QMUILinearLayout
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.utils.permissions.YYNPermissions
import com.bralera.intl.yyn.viewhelper.isVisible
import timber.log.Timber
import kotlin.math.abs

class TranslationFragment : BaseFragment<BaseActivity>(), ITextTranslatorCallback,
    ISpeechTranslatorCallback {
    /**
     * Errors and audio-level updates from the services are ignored here, and nothing resets the
     * session or the pending message on them.
     */
    override fun onError(p0: HashMap<*, *>?) {
    }

    override fun onAudioUpdated(p0: HashMap<*, *>?) {
    }

    private var mBackIcon: ImageView? = null
    /**
     * Last partial recognition seen by onSourceResult, compared with the next one to detect that
     * speech has stopped changing.
     */
    private var mLastSourceResult: String? = null
    private var mSourceLanguageText: TextView? = null
    /**
     * Time in ms when a repeated partial result was first seen; 0 means no stall is being timed.
     * endSpeakSession and startSpeakUi reset it.
     */
    private var mLastSourceTime: Long = 0
    private var mTargetLanguageText: TextView? = null
    private var mSpeakIcon: ImageView? = null
    private var mSpeakBackground: QMUILinearLayout? = null
    private var mSwitchIcon: ImageView? = null
    private var mCameraIcon: ImageView? = null
    private var mTipTitleText: TextView? = null
    private var mTextInputButton: TextView? = null
    private var mTipText: TextView? = null
    private var mTranslatorOtherText: TextView? = null
    private var mLanguageIcon: ImageView? = null
    private var mMessageRecyclerView: RecyclerView? = null
    private var mExchangeLayout: ConstraintLayout? = null
    private var mSpeakOtherButton: QMUILinearLayout? = null
    private var mSpeakButton: QMUILinearLayout? = null
    private var mSpeakLayout: ConstraintLayout? = null
    private var mSpeakAnimation: LottieAnimationView? = null
    private var mSpeakHintView: TextView? = null
    /**
     * Selected language type passed to TranslationLanguageProvider.forType. It starts at 1 and
     * only updateLanguageViews changes it; the menu offers 1, 2 and 3, while type 0 is used for
     * the Chinese side.
     */
    private var mLanguageType: Int = 1

    /**
     * Set when a speech session is swiped away or the result countdown expires, and cleared at
     * each new press and each text request. While it is set, onResult, onTargetResult and
     * onSourceResult (past its stall check) return early. It is volatile because those callbacks
     * are read off the main thread, as their runOnUiThread and handler hops show.
     */
    @Volatile
    private var mIsSpeedCancelled = false
    /**
     * Cached RECORD_AUDIO grant, seeded in initServices and set by either onGranted callback.
     * Swipe and release handling do nothing until it is true.
     */
    private var mHasAudioPermission = false
    /**
     * Set by onTranslateResult and cleared by startSpeakUi; while it is true the 5-second stall
     * check in onSourceResult does not end the session.
     */
    private var mHasResult = false
    private lateinit var mViewAdapter: TranslationRecyclerViewAdapter
    /**
     * Backing list for the adapter. initMessageList puts one sample message first, and the handler
     * appends translated messages at the end.
     */
    private var mMessageList: MutableList<TranslationMsg> = ArrayList()
    private val mLoadingDialogLazy by lazy { LoadingDialog() }
    /**
     * Distinct what codes dispatched by mWeakHandler; MESSAGE_TARGET_RESULT carries the translated
     * text in obj.
     */
    private val MESSAGE_SHOW_LOADING = 0x106
    private val MESSAGE_HIDE_SPEAK = 0x107
    private val MESSAGE_DISMISS_LOADING = 0x108
    private val MESSAGE_COUNTDOWN_FINISH = 0x109
    private val MESSAGE_TARGET_RESULT = 10000
    private val MESSAGE_TRANSLATE_RESULT = 10001

    private val mTextTranslatorService = TextTranslatorService()
    private val mSpeechTranslatorService = SpeechTranslatorService.getInstance()

    /**
     * Used when the permission screen returns through onActivityResult with request code 111. It
     * starts speech with the same language rule as the grant in handleSpeakTouch, but it does not
     * show the speaking overlay.
     */
    private val mPermissionCallback = object : PermissionActivity.PermissionGrantCallback {
        override fun onGranted() {
            mHasAudioPermission = true
            // Holding mSpeakOtherButton makes Chinese the source; otherwise the selected language
            // is the source. For example, type 2 with mSpeakButton held gives source
            // forType(2).language and target "zh".
            val sourceLanguage =
                if (mSpeakOtherButton!!.isActivated) "zh" else TranslationLanguageProvider.forType(
                    mLanguageType
                ).language
            val answerLanguage =
                if (!mSpeakButton!!.isActivated) TranslationLanguageProvider.forType(mLanguageType).language else "zh"
            val map = hashMapOf<String, Any>()
            map["source_language"] = sourceLanguage
            map["target_language"] = answerLanguage
            // context!! throws if the fragment is no longer attached when the grant arrives.
            map["context"] = context!!
            SpeechTranslatorService.getInstance().start(map)
        }

        override fun onDenied() {
        }
    }

    /**
     * Text that was last shown whole on the first overlay line. onSourceResult uses it to pick the
     * split point when a longer result overflows, and endSpeakSession clears it.
     */
    private var mTempString: String = ""

    /**
     * Request code 272 is the language chooser, 273 is shared by TranslationInputActivity and
     * TranslationCameraActivity, and 111 is the permission screen. Other codes, and non-OK or
     * data-less results for 272 and 273, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 272 && resultCode == Activity.RESULT_OK && data != null) {
            val typeLanguage =
                data.getParcelableExtra<TranslationLanguage>("PARAM_CHOOSE_LANGUAGE")
            if (typeLanguage != null) {
                updateLanguageViews(typeLanguage.languageType)
            }
        } else if (requestCode == 273 && resultCode == Activity.RESULT_OK && data != null) {
            val typeLanguage =
                data.getParcelableExtra<TranslationLanguage>("PARAM_CHOOSE_LANGUAGE")
            if (typeLanguage != null) {
                updateLanguageViews(typeLanguage.languageType)
            }
            // Records which label shows the language; refreshLanguageLabels below swaps the labels
            // to match.
            mTranslatorInput = data.getBooleanExtra("PARAM_INPUT_TYPE", false)
            val textResult = data.getStringExtra("PARAM_INPUT_TEXT")
            // Blank returned text only updates the language and labels, and no translation starts.
            if (!StringUtils.isBlank(textResult)) {
                translateText(textResult ?: "")
            }
            refreshLanguageLabels()
        } else if (requestCode == 111) {
            PermissionActivity.onActivityResultCallback(
                requestCode,
                resultCode,
                data,
                mPermissionCallback
            )
        }
    }

    /**
     * The container is kept so the popup menu and the input dialog can be inflated against it
     * later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewContainer = container
        val rootViewGroup =
            inflater.inflate(R.layout.fragment_translation, container, false)
        mSwitchIcon = rootViewGroup.findViewById(R.id.fm_ts_switch_icon)
        mBackIcon = rootViewGroup.findViewById(R.id.fm_ts_back_icon)
        mTipTitleText = rootViewGroup.findViewById(R.id.fm_tip_title_text)
        mTipText = rootViewGroup.findViewById(R.id.fm_tip_text)
        mMessageRecyclerView = rootViewGroup.findViewById(R.id.fm_ts_recycler_view)
        mExchangeLayout = rootViewGroup.findViewById(R.id.fm_ts_exchange_layout)
        mLanguageIcon = rootViewGroup.findViewById(R.id.fm_ts_language_icon)
        mTranslatorOtherText = rootViewGroup.findViewById(R.id.fm_ts_other_text)
        mSpeakOtherButton = rootViewGroup.findViewById(R.id.fm_ts_speak_other_button)
        mSpeakButton = rootViewGroup.findViewById(R.id.fm_ts_speak_button)
        mSpeakLayout = rootViewGroup.findViewById(R.id.fm_ts_speak_layout)
        mSpeakAnimation = rootViewGroup.findViewById(R.id.fm_ts_speak_animation)
        mSpeakHintView = rootViewGroup.findViewById(R.id.fm_ts_speak_hint)
        mSourceLanguageText = rootViewGroup.findViewById(R.id.fm_ts_source_language_text)
        mTargetLanguageText = rootViewGroup.findViewById(R.id.fm_ts_target_language_text)
        mSpeakIcon = rootViewGroup.findViewById(R.id.fm_ts_speak_icon)
        mTextInputButton = rootViewGroup.findViewById(R.id.fm_ts_input_text)
        mCameraIcon = rootViewGroup.findViewById(R.id.fm_ts_camera_icon)
        mSpeakBackground = rootViewGroup.findViewById(R.id.fm_ts_speak_background)
        // The adapter, listeners and service listeners are set up only when the host activity is
        // alive. mViewAdapter is lateinit, so onPause, onStop and startSpeakUi need this to have
        // run.
        if (isActivityAlive) {
            initMessageList()
            bindClickListeners()
            initServices()
        }
        LogUtil.setDebuggable(true)
        return rootViewGroup
    }

    override fun onPause() {
        super.onPause()
        // Stops any playback in the adapter when the screen leaves the foreground.
        mViewAdapter.stopPlay()
    }

    /**
     * Parses the text translator's JSON reply and starts a new pending message. Nothing is shown
     * yet; the message is completed and listed when MESSAGE_TARGET_RESULT arrives. A "zh" source
     * gives itemType 0 with the target defaulting to "en", and any other source gives itemType 1
     * into "zh". Parse exceptions are only logged.
     */
    override fun onResult(content: String?) {
        if (StringUtils.isBlank(content) || mIsSpeedCancelled) return
        try {
            val translatorTextResout = Gson().fromJson(content, TranslatorTextResout::class.java)
            mTempTranslationMsg = TranslationMsg()
            if (translatorTextResout.srcLang == "zh") {
                mTempTranslationMsg.itemType = 0
                mTempTranslationMsg.beforeLanguage = "zh"
                mTempTranslationMsg.afterLanguage = translatorTextResout.targetLang ?: "en"
                mTempTranslationMsg.beforeTranslation = translatorTextResout.src ?: ""
            } else {
                mTempTranslationMsg.itemType = 1
                mTempTranslationMsg.afterLanguage = "zh"
                mTempTranslationMsg.beforeLanguage = translatorTextResout.srcLang ?: "en"
                mTempTranslationMsg.beforeTranslation = translatorTextResout.src ?: ""
            }
        } catch (e: Exception) {
            Timber.e(e.message.toString())
        }
    }

    /**
     * Streams partial recognition into the two overlay lines and ends the session after a 5-second
     * stall. It also stores nonblank text as the pending message's source.
     */
    override fun onSourceResult(result: String?) {

        if (mSpeakLayout!!.isVisible()) {
            Timber.d("wzt $result")
            if (result != null) {
                if (result.isNotEmpty()) {
                    // View changes are posted to the main thread because this callback is not
                    // assumed to run there.
                    activity?.runOnUiThread {
                        mSpeakHintView?.visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.speak_content_1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.speak_content_2).visibility = View.VISIBLE
                        // Syncs the paint's size with the view before measuring, so that
                        // measureText matches what the line would draw.
                        requireView().findViewById<TextView>(R.id.speak_content_1).paint.textSize =
                            requireView().findViewById<TextView>(R.id.speak_content_1).textSize
                        // When a result is wider than the first line and earlier text fit, the
                        // first line takes result up to mTempString.lastIndex and the second line
                        // takes the rest. For example, mTempString "abcde" (lastIndex 4) and a
                        // too-wide "abcdefgh" give "abcd" and "efgh". mTempString is not updated
                        // in this branch, so the split point stays fixed for later results.
                        if (requireView().findViewById<TextView>(R.id.speak_content_1).paint.measureText(result)
                            > requireView().findViewById<TextView>(R.id.speak_content_1).width
                            && mTempString.isNotEmpty()
                        ) {
                            requireView().findViewById<TextView>(R.id.speak_content_1).text = result.substring(0, mTempString.lastIndex)
                            requireView().findViewById<TextView>(R.id.speak_content_2).text = result.substring(mTempString.lastIndex)
                        } else {
                            requireView().findViewById<TextView>(R.id.speak_content_1).text = result
                            mTempString = result
                        }
                    }
                }
            }
        }

        //5秒内识别结果无变化 结束录音
        if (mLastSourceResult == result) {
            // Timing starts on the first repeat, not the first sighting. For example, "hi" at 0 ms
            // is stored, "hi" at 1000 ms starts the timer, and "hi" at 6500 ms gives 5500 > 5000,
            // which ends the session and waits for a result. A stall is noticed only when the
            // service calls back again, and never after mHasResult is set.
            if (mLastSourceTime == 0L) {
                mLastSourceTime = System.currentTimeMillis()
            } else {
                val delayTime = System.currentTimeMillis() - mLastSourceTime
                if (delayTime > 5000 && !mHasResult) {
                    mLastSourceTime = 0L
                    mWeakHandler.sendEmptyMessage(MESSAGE_COUNTDOWN_FINISH)

                }
            }
        } else {
            mLastSourceTime = 0L
            mLastSourceResult = result
        }
        // Blank or cancelled results still take part in the stall check above, but they do not
        // touch the pending message.
        if (StringUtils.isBlank(result) || mIsSpeedCancelled) return
        //取消显示loading
        mWeakHandler.sendEmptyMessage(MESSAGE_HIDE_SPEAK)
        // A nonblank result during the 5-second wait closes the loading dialog and stops that
        // countdown, so the countdown cannot later set mIsSpeedCancelled and drop the translation.
        countDownTimerGetResout?.cancel()
        countDownTimerGetResout = null
        // mTempTranslationMsg is lateinit and must already have been created by startSpeakUi or
        // onResult.
        mTempTranslationMsg.beforeTranslation = result!!
    }

    /**
     * A set 60-second timer means a speech session is in progress, so leaving the screen ends it
     * and waits for its result; otherwise only the overlay is reset. The last touched button is
     * also deactivated.
     */
    override fun onStop() {
        super.onStop()
        if (countDownTimerSpeakLong != null) {
            endSpeakSession(true)
        } else {
            endSpeakSession(false)
        }
        mTempSpeakView?.isActivated = false
        mViewAdapter.stopPlay()
    }

    /**
     * Hands the translated text to mWeakHandler so the list is updated on the main thread; blank
     * text, or text arriving while cancelled, is dropped.
     */
    override fun onTargetResult(result: String?) {
        if (StringUtils.isBlank(result) || mIsSpeedCancelled) return
        val message = Message.obtain()
        message.obj = result
        message.what = MESSAGE_TARGET_RESULT
        mWeakHandler.sendMessage(message)
    }

    /**
     * Marks the session as done, which turns off the stall check, and closes the overlay without
     * starting the loading countdown.
     */
    override fun onTranslateResult(source: String?, target: String?) {
        Timber.d("wzt onTranslateResult: $source $target")
        mHasResult = true
        activity?.runOnUiThread { endSpeakSession(false) }
    }


    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): TranslationFragment {
            val fragment = TranslationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Service callbacks and timers route their UI work through here. Every message is dropped once
     * mActivity is null.
     */
    private val mWeakHandler: WeakHandler = WeakHandler(Handler.Callback { msg: Message ->
        if (mActivity == null) return@Callback true

        when (msg.what) {
            MESSAGE_SHOW_LOADING -> mLoadingDialogLazy.showWithoutTag(fragmentManager)
            MESSAGE_HIDE_SPEAK -> mLoadingDialogLazy.dismissAllowingStateLoss()
            MESSAGE_DISMISS_LOADING -> {
                TipsToast.show(R.string.translation_speak_success)
                mLoadingDialogLazy.dismissAllowingStateLoss()
            }

            MESSAGE_COUNTDOWN_FINISH -> endSpeakSession(true)
            // Appends the pending message with its translation and scrolls to it. The object stays
            // in the list, so the next translation needs a new one from startSpeakUi or onResult.
            MESSAGE_TRANSLATE_RESULT, MESSAGE_TARGET_RESULT -> {
                mTempTranslationMsg.afterTranslation = msg.obj.toString()
                mMessageList.add(mTempTranslationMsg)
                mViewAdapter.setItems(mMessageList)
                mViewAdapter.notifyDataSetChanged()
                mMessageRecyclerView!!.scrollToPosition(mMessageList.size - 1)
            }
        }
        true
    })

    private var mViewContainer: ViewGroup? = null
    /**
     * Last speak button touched; onStop clears its activated state.
     */
    private var mTempSpeakView: View? = null
    /**
     * Position and time at ACTION_DOWN, used by the 100-pixel swipe cancel and the 300 ms
     * short-press check.
     */
    private var mTempOnTouchStartY = 0f
    private var mTempOnTouchStartTime: Long = 0
    private lateinit var mTempTranslationMsg: TranslationMsg
    private var mInputPopupWindow: PopupWindow? = null
    private var mMenuPopupWindow: PopupWindow? = null
    /**
     * 0 makes the speak buttons record speech, and 1 makes them open the text input popup;
     * mSwitchIcon toggles it.
     */
    private var mTranslatorInputType = 0
    /**
     * When true, the target label shows the language name and the source label shows the input
     * prompt; false is the reverse. It decides which label opens the language chooser.
     */
    private var mTranslatorInput = false
    /**
     * 5-second wait for a result after a session ends; a nonblank partial result cancels it.
     */
    private var countDownTimerGetResout: CountDownTimer? = null
    /**
     * 60-second speaking limit. It is non-null exactly while a session started by startSpeakUi
     * runs, and onStop and ACTION_UP use it as the session-active test.
     */
    private var countDownTimerSpeakLong: CountDownTimer? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        mBackIcon?.setOnClickListener { v: View? ->
            if (activity != null) {
                activity!!.finish()
            }
        }
        // Flips between speech mode (0) and typing mode (1), then refreshes the icon and tips for
        // the current language.
        mSwitchIcon?.setOnClickListener { v: View? ->
            mTranslatorInputType =
                if (mTranslatorInputType == 0) 1 else 0
            updateLanguageViews(mLanguageType)
        }
        // Builds a fresh popup menu on every click. All three items are reset to the base color,
        // and the item matching mLanguageType is highlighted.
        mExchangeLayout?.setOnClickListener { v: View? ->
            val menuPopupView = layoutInflater.inflate(
                R.layout.translation_language_menu,
                mViewContainer,
                false
            )
            val englishMenuItem =
                menuPopupView.findViewById<TextView>(R.id.menu_english)
            val japaneseMenuItem =
                menuPopupView.findViewById<TextView>(R.id.menu_japanese)
            val koreaMenuItem =
                menuPopupView.findViewById<TextView>(R.id.menu_korean)
            //默认颜色
            englishMenuItem.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.translation_background
                )
            )
            japaneseMenuItem.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.translation_background
                )
            )
            koreaMenuItem.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.translation_background
                )
            )
            when (mLanguageType) {
                1 -> {
                    englishMenuItem.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.base_colorPrimary
                        )
                    )
                }
                2 -> {
                    japaneseMenuItem.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.base_colorPrimary
                        )
                    )
                }
                3 -> {
                    koreaMenuItem.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.base_colorPrimary
                        )
                    )
                }
            }
            // The three items select language types 1, 2 and 3 in order, then close the menu.
            englishMenuItem.setOnClickListener { v1: View? ->
                updateLanguageViews(1)
                mMenuPopupWindow!!.dismiss()
            }
            japaneseMenuItem.setOnClickListener { v1: View? ->
                updateLanguageViews(2)
                mMenuPopupWindow!!.dismiss()
            }
            koreaMenuItem.setOnClickListener { v1: View? ->
                updateLanguageViews(3)
                mMenuPopupWindow!!.dismiss()
            }
            mMenuPopupWindow = PopupWindow(
                menuPopupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            mMenuPopupWindow!!.showAsDropDown(mExchangeLayout, 0, 0)
            // Any touch that reaches the menu root dismisses and forgets the popup; returning
            // false leaves the event unconsumed.
            menuPopupView.setOnTouchListener { v1: View?, event: MotionEvent? ->
                if (mMenuPopupWindow != null && mMenuPopupWindow!!.isShowing) {
                    mMenuPopupWindow!!.dismiss()
                    mMenuPopupWindow = null
                }
                false
            }
        }
        // mSpeakButton speaks the selected language (fromOther true), and mSpeakOtherButton speaks
        // Chinese (type 0, fromOther false).
        mSpeakButton?.setOnTouchListener { view, event -> handleSpeakTouch(event, view, mLanguageType, true) }
        mSpeakOtherButton?.setOnTouchListener { view, event ->
            handleSpeakTouch(
                event,
                view,
                0,
                false
            )
        }
        // Only the label showing the language name opens the chooser: the source label when
        // mTranslatorInput is false, and the target label when it is true. Both use request code
        // 272.
        mSourceLanguageText?.setOnClickListener { view: View? ->
            if (!mTranslatorInput) TranslationLanguageActivity.start(
                this@TranslationFragment,
                272,
                TranslationLanguageProvider.forType(mLanguageType).languageName,
                false
            )
        }
        mTargetLanguageText?.setOnClickListener { view: View? ->
            if (mTranslatorInput) {
                TranslationLanguageActivity.start(
                    this@TranslationFragment, 272,
                    TranslationLanguageProvider.forType(mLanguageType).languageName,
                    false
                )
            }
        }
        // Typed and photographed text both return under request code 273 and reach translateText
        // through onActivityResult.
        mTextInputButton!!.setOnClickListener { view: View? ->
            TranslationInputActivity.start(
                this@TranslationFragment,
                273,
                mLanguageType,
                mTranslatorInput
            )
        }
        // Camera and storage permissions are requested before the camera screen opens, and denial
        // does nothing.
        mCameraIcon!!.setOnClickListener { v1: View? ->
            val permissionBuilder = YYNPermissions.from(this@TranslationFragment)
            permissionBuilder.permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            permissionBuilder.setScene(getString(R.string.permissions_ocr_scene))
            permissionBuilder.setListener(object :
                Callback {
                override fun onGranted() {
                    TranslationCameraActivity.launch(
                        this@TranslationFragment,
                        273, mLanguageType, mTranslatorInput
                    )
                }

                override fun onResultGranted() {
                    onGranted()
                }

                override fun onDenied(permissions: List<String>) {
                    onResultDenied(permissions)
                }

                override fun onResultDenied(permissions: List<String>) {}
            })
            permissionBuilder.build().request()
        }
    }

    /**
     * Seeds the list with one Chinese-to-English sample pair from string resources and sets the
     * starting labels for the default language.
     */
    private fun initMessageList() {
        val linearLayoutManager = LinearLayoutManager(context)
        mMessageRecyclerView!!.requestDisallowInterceptTouchEvent(true)
        mMessageRecyclerView!!.layoutManager = linearLayoutManager
        mViewAdapter = TranslationRecyclerViewAdapter(mMessageRecyclerView!!, this)
        val tempMessage = TranslationMsg()
        tempMessage.beforeTranslation = getString(R.string.translator_msg_default_cn)
        tempMessage.afterTranslation = getString(R.string.translator_msg_default_en)
        tempMessage.afterLanguage = "en"
        tempMessage.beforeLanguage = "zh"
        tempMessage.itemType = 0
        mMessageList.add(tempMessage)
        mViewAdapter.setItems(mMessageList)
        mMessageRecyclerView!!.adapter = mViewAdapter
        mSourceLanguageText!!.text =
            TranslationLanguageProvider.forType(mLanguageType).languageName
        mTargetLanguageText!!.text = getString(R.string.please_input)
    }


    /**
     * Records the language type and updates the icon and tip texts. Speech mode shows the
     * language's own tip, while typing mode picks one of three fixed strings and leaves the tip
     * unchanged for a type outside 1 to 3.
     */
    private fun updateLanguageViews(languageType: Int) {
        val typeLanguage = TranslationLanguageProvider.forType(languageType)
        mLanguageType = languageType
        mLanguageIcon!!.setImageResource(typeLanguage.itemIcon)
        if (mTranslatorInputType == 0) {
            mSwitchIcon!!.setImageResource(R.drawable.ic_translation_switch)
            mTipTitleText!!.setText(R.string.translation_left_top_tip_speak)
            mTipText!!.text = typeLanguage.languageTip
        } else {
            mSwitchIcon!!.setImageResource(R.drawable.ic_translation_switch_select)
            mTipTitleText!!.setText(R.string.translation_target_tip_text)
            when (mLanguageType) {
                1 -> mTipText!!.setText(R.string.translation_target_tip_english_text)
                2 -> mTipText!!.setText(R.string.translation_target_tip_japanese_text)
                3 -> mTipText!!.setText(R.string.translation_target_tip_korrea_text)
            }
        }
        refreshLanguageLabels()
    }

    private fun refreshLanguageLabels() {
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum size first.
        val drawable = resources.getDrawable(R.drawable.ic_translate_language_menu)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // Only the label that shows the language name carries the menu drawable.
        if (mTranslatorInput) {
            mTargetLanguageText!!.text =
                TranslationLanguageProvider.forType(mLanguageType).languageName
            mSourceLanguageText!!.text = getString(R.string.please_input)
            mTargetLanguageText!!.setCompoundDrawables(null, null, drawable, null)
            mSourceLanguageText!!.setCompoundDrawables(null, null, null, null)
        } else {
            mSourceLanguageText!!.text =
                TranslationLanguageProvider.forType(mLanguageType).languageName
            mTargetLanguageText!!.text = getString(R.string.please_input)
            mSourceLanguageText!!.setCompoundDrawables(null, null, drawable, null)
            mTargetLanguageText!!.setCompoundDrawables(null, null, null, null)
        }
    }


    /**
     * 0 为中文
     * fromOther 是否是其他语音转为中文
     */
    private fun handleSpeakTouch(
        event: MotionEvent,
        view: View,
        languageType: Int,
        fromOther: Boolean
    ): Boolean {
        mTempSpeakView = view
        when (event.action) {
            // The touch start time and Y position are recorded here for the short-press and
            // swipe-cancel checks. The speaking UI appears here if the permission was already
            // known to be granted when the finger went down, and otherwise once it is granted.
            MotionEvent.ACTION_DOWN -> {
                view.isActivated = true
                if (mTranslatorInputType == 0) {
                    mIsSpeedCancelled = false
                    mTempOnTouchStartY = event.y
                    mTempOnTouchStartTime = System.currentTimeMillis()
                    val permissionBuilder = YYNPermissions.from(this@TranslationFragment)
                    permissionBuilder.permissions(Manifest.permission.RECORD_AUDIO)
                    permissionBuilder.setScene(getString(R.string.permissions_voice_translate_scene))
                    permissionBuilder.setListener(object :
                        Callback {
                        override fun onGranted() {
                            // The overlay must start exactly once per press. If this press is what
                            // obtained the grant, this callback starts it; otherwise the check
                            // after request() does.
                            val wasGranted = mHasAudioPermission
                            mHasAudioPermission = true
                            val sourceLanguage =
                                if (mSpeakOtherButton!!.isActivated) "zh" else TranslationLanguageProvider.forType(
                                    mLanguageType
                                ).language
                            val answerLanguage =
                                if (!mSpeakButton!!.isActivated) TranslationLanguageProvider.forType(
                                    mLanguageType
                                ).language else "zh"
                            val map = hashMapOf<String, Any>()
                            map["source_language"] = sourceLanguage
                            map["target_language"] = answerLanguage
                            map["context"] = context!!
                            if (!wasGranted) startSpeakUi(languageType, fromOther)
                            SpeechTranslatorService.getInstance().start(map)
                        }

                        override fun onResultGranted() = onGranted()

                        override fun onDenied(permissions: List<String>) {
                            onResultDenied(permissions)
                        }

                        override fun onResultDenied(permissions: List<String>) {}
                    })
                    // The flag is read before request() because the grant can set
                    // mHasAudioPermission during that call, which would start the overlay twice.
                    val hadPermission = mHasAudioPermission
                    permissionBuilder.build().request()
                    if (hadPermission) startSpeakUi(languageType, fromOther)
                } else {
                    // In typing mode a press opens the input popup instead of recording.
                    showInputDialog(languageType, fromOther)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (mTranslatorInputType == 0) {
                    // Either direction counts, since the absolute vertical drift must exceed 100
                    // px. For example, going down at y=400 and moving to y=280 gives 120, which
                    // cancels without waiting for a result.
                    val delatY = mTempOnTouchStartY - event.y
                    if (abs(delatY).toInt() > 100 && mHasAudioPermission) {
                        mIsSpeedCancelled = true
                        view.isActivated = false
                        endSpeakSession(false)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                view.isActivated = false
                if (mTranslatorInputType == 0) {
                    if (mHasAudioPermission) {
                        // A press under 300 ms ends the session with a toast and no result wait.
                        // Otherwise, a running 60-second timer ends the session with a result wait
                        // unless it was swiped away. A null timer (already ended by swipe, stall,
                        // result or the limit) only resets the overlay again.
                        if (System.currentTimeMillis() - mTempOnTouchStartTime < 300) {
                            TipsToast.show(R.string.record_speech_time_too_short)
                            countDownTimerGetResout?.cancel()
                            countDownTimerGetResout = null
                            endSpeakSession(false)
                        } else {
                            if (countDownTimerSpeakLong != null) {
                                endSpeakSession(!mIsSpeedCancelled)
                            } else {
                                endSpeakSession(false)
                            }
                        }
                    }
                }
            }
        }
        // All events are consumed, so the buttons get no click handling of their own.
        return true
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun endSpeakSession(isReadToGetTranslationResult: Boolean) {
        countDownTimerSpeakLong?.cancel()
        countDownTimerSpeakLong = null
        mLastSourceTime = 0
        (activity as TranslationActivity).mImmersionBar.statusBarAlpha(0.0f).init()
        mSpeakBackground?.setBackgroundColor(resources.getColor(R.color.translation_background))
        mSpeakBackground?.setOuterNormalColor(resources.getColor(R.color.translation_background))

        mTempString = ""
        requireView().findViewById<TextView>(R.id.speak_content_1).also {
            it.text = ""
            it.visibility = View.INVISIBLE
        }
        requireView().findViewById<TextView>(R.id.speak_content_2).also {
            it.text = ""
            it.visibility = View.INVISIBLE
        }
        mSpeakHintView?.visibility = View.VISIBLE
        mSpeakLayout?.setVisibility(View.GONE)

        mSpeakAnimation?.cancelAnimation()
        SpeechTranslatorService.getInstance().stop()

        if (isReadToGetTranslationResult) {
            // 5秒倒计时
            mWeakHandler.sendEmptyMessage(MESSAGE_SHOW_LOADING)

            startGetResultCountDown(5000L)
        }
    }

    /**
     * 显示文字输入弹窗
     */
    private fun showInputDialog(languageType: Int, fromOther: Boolean) {
        val inputViewContainer = layoutInflater.inflate(
            R.layout.translation_input_dialog,
            mViewContainer,
            false
        )
        val inputEditText = inputViewContainer.findViewById<EditText>(R.id.translation_input_text)
        val cancelButton = inputViewContainer.findViewById<TextView>(R.id.translation_input_cancel)
        val sureTextView = inputViewContainer.findViewById<TextView>(R.id.translation_input_sure)
        inputEditText.hint = TranslationLanguageProvider.forType(languageType).languageName
        cancelButton.setOnClickListener { view: View? ->
            mInputPopupWindow?.dismiss()
            CodeUtil.hideSoftKeyboard(
                mActivity
            )
        }
        sureTextView.setOnClickListener { view: View? ->
            val inputText = inputEditText.text
            if (StringUtils.isBlank(inputText.toString().trim())) {
                TipsToast.show(R.string.record_please_input_text)
            } else {
                translateText(inputText.toString().trim())
                mInputPopupWindow?.dismiss()
                CodeUtil.hideSoftKeyboard(
                    mActivity
                )
            }
        }
        mInputPopupWindow = PopupWindow(
            inputViewContainer,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mInputPopupWindow!!.isFocusable = true
        // 透明背景
        mInputPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        mInputPopupWindow!!.isOutsideTouchable = true
        mInputPopupWindow!!.isTouchable = true
        mInputPopupWindow!!.animationStyle = R.anim.translation_popup_animation
        mInputPopupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        mInputPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mInputPopupWindow!!.showAtLocation(inputViewContainer, Gravity.BOTTOM, 0, 0)
        // The keyboard request is posted 50 ms later so that it runs after the popup has been
        // shown.
        mWeakHandler.postDelayed(
            {
                val translatorDetail =
                    inputEditText.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                translatorDetail.showSoftInput(inputEditText, 0)
            },
            50
        )
    }

    /**
     * On expiry the session counts as cancelled, so late service results are dropped, and the
     * loading dialog closes with the success toast. Only onFinish matters, because the 1-second
     * ticks are empty.
     */
    private fun startGetResultCountDown(millisInFuture: Long) {
        countDownTimerGetResout = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                //结束倒计时
                mIsSpeedCancelled = true
                //取消loading
                mWeakHandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING)
            }
        }
        countDownTimerGetResout?.start()
    }

    /**
     * Caps a speech session at millisInFuture; on expiry it ends the session and waits for a
     * result.
     */
    private fun startSpeakLongCountDown(millisInFuture: Long) {
        countDownTimerSpeakLong = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                //结束倒计时
                endSpeakSession(isReadToGetTranslationResult = true)
                countDownTimerSpeakLong?.cancel()
                countDownTimerSpeakLong = null
            }
        }
        countDownTimerSpeakLong?.start()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun startSpeakUi(languageType: Int, fromOther: Boolean) {
        mHasResult = false
        mViewAdapter.stopPlay()
        val mVibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        mVibrator.vibrate(200L)
        mLastSourceTime = 0
        (activity as TranslationActivity).mImmersionBar.statusBarAlpha(0.1f).init()
        mSpeakBackground?.setBackgroundColor(resources.getColor(R.color.loading_background_color))
        mSpeakBackground?.setOuterNormalColor(resources.getColor(R.color.loading_background_color))

        mSpeakLayout?.visibility = View.VISIBLE
        val hintText = getString(R.string.translator_please_speak)
        val hintShowText =
            String.format(hintText, TranslationLanguageProvider.forType(languageType).languageName)
        mSpeakHintView!!.text = hintShowText
        mSpeakAnimation?.playAnimation()
        mTempTranslationMsg = TranslationMsg()
        // fromOther false (Chinese held) gives itemType 0, from "zh" into the selected language.
        // True gives itemType 1, from the selected language into "zh", which matches the languages
        // chosen in onGranted.
        if (!fromOther) {
            mTempTranslationMsg.itemType = 0
            mTempTranslationMsg.beforeLanguage = "zh"
            mTempTranslationMsg.afterLanguage =
                TranslationLanguageProvider.forType(mLanguageType).language
        } else {
            mTempTranslationMsg.itemType = 1
            mTempTranslationMsg.afterLanguage = "zh"
            mTempTranslationMsg.beforeLanguage =
                TranslationLanguageProvider.forType(mLanguageType).language
        }
        startSpeakLongCountDown(60_000)
    }

    /**
     * Both services report to this fragment. The permission flag is seeded from the current grant
     * so that the first press can show the overlay at once.
     */
    private fun initServices() {
        mTextTranslatorService.setListener(this)
        mSpeechTranslatorService.setListener(this)
        mHasAudioPermission =
            ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Leaves detection to the text service: source and target are -1, and the candidate string
     * joins the type-0 language and the selected one with "|". type is 1 when the network manager
     * reports no connection, otherwise 0. Clearing mIsSpeedCancelled keeps this request's reply
     * from being dropped.
     */
    private fun translateText(textResult: String) {
        mIsSpeedCancelled = false
        val typeNet = if (!NetworkStateManager.INSTANCE.isConnected()) 1 else 0
        val map = hashMapOf<String, Any>()
        map["text"] = textResult
        map["source_language"] = -1
        map["target_language"] = -1
        map["candidate"] =
            TranslationLanguageProvider.forType(0).language + "|" + TranslationLanguageProvider.forType(
                mLanguageType
            ).language
        map["context"] = context!!
        map["type"] = typeNet
        mTextTranslatorService.start(map)
    }
}
