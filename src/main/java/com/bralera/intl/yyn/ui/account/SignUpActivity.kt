/*
 * Runs the email sign-up screen: a looping background video, an email field, a terms checkbox with
 * clickable service and privacy links, and a button that requests a sign-up code. onCreate
 * inflates the layout, then calls initView and initListener. Pressing the button with the checkbox
 * ticked calls getSignUpCode, which shows a loading overlay and hands the network reply to
 * SignUpCodeCallback. That callback hides the overlay and stores any dialog it shows in
 * msgDialogFragment. When a screen started from here returns OK under request code 4112 or 4116,
 * this screen reports OK to its own caller and closes.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.PageStart
import com.bralera.intl.yyn.system.TravelApplication
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.MsgDialogFragment
import com.bralera.intl.yyn.ui.view.FullScreenVideoView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.setQUMIClickSpannable

class SignUpActivity : BaseActivity() {

    /**
     * Raw-resource URI for the background video, built from the running application's package
     * name.
     */
    private val videoPath: String =
        "android.resource://" + TravelApplication.getInstance().packageName + "/raw/bg_video_login"
    /**
     * Holds the dialog currently shown by SignUpCodeCallback, and that dialog's OK and link
     * handlers dismiss it through this field. Reading the field before the callback first assigns
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var msgDialogFragment: MsgDialogFragment

    /**
     * Shows the loading overlay and animation, then sends the email text asynchronously. The
     * overlay stays up until SignUpCodeCallback hides it, on success or on failure.
     */
    private fun getSignUpCode() {
        val layout = findViewById<FrameLayout>(R.id.sign_up_loading_wrapper)
        layout.visibility = View.VISIBLE

        val view = findViewById<LottieAnimationView>(R.id.sign_up_loading_lav)
        view.playAnimation()

        val editText = findViewById<EditText>(R.id.sign_up_email_et)
        val email = editText.text.toString()
        NetworkServices.getGuideService().getSignUpCode(email, "")
                .enqueue(SignUpCodeCallback(this, email))
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.activity_sign_up_back).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.sign_up_email_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val textView = findViewById<TextView>(R.id.sign_up_bt)
                // Any non-empty text enables the button, so a single space is enough; no email
                // format check happens here.
                textView.isEnabled = !(s == null || s.isEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<TextView>(R.id.sign_up_bt).setOnClickListener {
            val term = findViewById<AppCompatCheckBox>(R.id.cb_service)
            // An unticked terms box stops here with a toast, so no request is sent.
            if (!term.isChecked) {
                TipsToast.show(R.string.account_activity_term_toast)
                return@setOnClickListener
            }
            getSignUpCode()
        }
        findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view)
                .setOnCompletionListener {
                    try {
                        findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

        findViewById<AppCompatCheckBox>(R.id.cb_service).setOnCheckedChangeListener { _, isChecked ->
            val term = findViewById<AppCompatCheckBox>(R.id.cb_service)
            term.isChecked = isChecked
        }
    }

    private fun initView() {
        try {
            findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).setVideoPath(videoPath)
            findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // May be null when no policy has been loaded, in which case both links below get an empty
        // URL.
        val privacyPolicy: PageStart.PrivacyPolicy? = StartupManager.loadPrivacyPolicy()
        val serviceStr = this.getString(R.string.agreement_service_ch)
        val policyStr = this.getString(R.string.agreement_privacy_ch)

        val color = ContextCompat.getColor(this, R.color.color_65ccd2)
        val bgColor = ContextCompat.getColor(this, R.color.color_20cccccc)

        findViewById<QMUISpanTouchFixTextView>(R.id.tv_service).setMovementMethodDefault()

        // Both labels are formatted into one sentence first. Each label is then passed to
        // setQUMIClickSpannable with its own URL and the same colours.
        val textSpanBuilder = SpannableString(
                getString(R.string.account_activity_sign_up_term, serviceStr, policyStr))

        setQUMIClickSpannable(this, textSpanBuilder, serviceStr, privacyPolicy?.serviceUrl ?: "", color, bgColor)

        setQUMIClickSpannable(this, textSpanBuilder, policyStr, privacyPolicy?.privacyUrl ?: "", color, bgColor)

        findViewById<QMUISpanTouchFixTextView>(R.id.tv_service)
                .setNeedForceEventToParent(true)

        findViewById<QMUISpanTouchFixTextView>(R.id.tv_service).setText(textSpanBuilder)

        val checkbox = findViewById<AppCompatCheckBox>(R.id.cb_service)
        QMUIViewHelper.a(checkbox, DimensionUtil.dpToPx(this, 30f))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A follow-up account screen finished successfully, so this screen closes too
        if ((requestCode == 4112 || requestCode == 4116) && resultCode == Activity.RESULT_OK) {
            // Passes the OK on to the activity that started this one, such as a caller of start.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        // setContentView must run first, because initView and initListener look up every view by
        // id and would find none without the layout.
        setTransparentImmersionBar(findViewById<ImageView>(R.id.activity_sign_up_back))
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Starts the background video again when the screen returns, unless it is already
            // playing.
            if (!findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).isPlaying) {
                findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Stops the video while the screen is hidden; onResume starts it again.
            if(findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).isPlaying) {
                findViewById<FullScreenVideoView>(R.id.activity_sign_up_video_view).stopPlayback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * A null activity launches nothing. Otherwise the screen opens for a result under request
         * code 4128.
         */
        fun start(activity: Activity?) {
            activity?.startActivityForResult(
                    Intent(activity, SignUpActivity::class.java),
                    4128)
        }
    }
}
