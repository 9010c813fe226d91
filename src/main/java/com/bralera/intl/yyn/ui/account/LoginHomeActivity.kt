/*
 * Runs the sign-in screen: an email and password form, WeChat and phone sign-in buttons, an
 * agreement checkbox and a looping background video. Each sign-in button asks LoginHandlerFactory
 * for a handler, keeps it in loginHandler and starts it with a LoginSession that carries this
 * activity as both context and LoginListener. The handler reports back through onLoginSuccess,
 * onLoginFailure or onLoginCancel, and the lifecycle and onActivityResult calls are forwarded to
 * whichever handler was created last. Callers learn the outcome from RESULT_OK or RESULT_CANCELED
 * when the activity finishes.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.manager.CookieHelper
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.manager.login.LoginException
import com.bralera.intl.yyn.manager.login.LoginHandler
import com.bralera.intl.yyn.manager.login.LoginHandlerFactory
import com.bralera.intl.yyn.manager.login.LoginListener
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.manager.login.LoginSession
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.network.model.LoginData
import com.bralera.intl.yyn.system.TravelApplication
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.setQUMIClickSpannable
import timber.log.Timber
import kotlinx.android.synthetic.main.activity_login_home.*

class LoginHomeActivity : BaseActivity(), LoginListener {
    // Stays null until a sign-in button is tapped, so the lifecycle forwards below do nothing
    // before then; each new tap replaces the earlier handler.
    private var loginHandler: LoginHandler? = null

    // An android.resource URI that points at the raw resource bg_video_login inside this app's own
    // package.
    private val videoPath = "android.resource://${TravelApplication.getInstance().packageName}/raw/bg_video_login"


    // Three ways to open the screen. The first does not ask for a result, and only the first two
    // play the slide-in transition.
    companion object {
        fun start(context: Context?) {
            // A null context opens nothing.
            if (context == null) return
            val intent = Intent(context, LoginHomeActivity::class.java)
            // With CLEAR_TOP, if this activity is already in the task, the activities above it are
            // closed instead of a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context?.startActivity(intent)
            (context as FragmentActivity).overridePendingTransition(R.anim.slide_bottom_in, R.anim.zoom_in)
        }

        /**
         * The result goes back to the calling activity's onActivityResult with requestCode; a null
         * activity does nothing.
         */
        fun startForResult(activity: Activity?, requestCode: Int) {
            activity?.let {
                val intent = Intent(it, LoginHomeActivity::class.java)
                it.startActivityForResult(intent, requestCode)
                it.overridePendingTransition(R.anim.slide_bottom_in, R.anim.zoom_in)
            }
        }

        /**
         * Started through the fragment, so the fragment's own onActivityResult gets the result.
         * Nothing happens if the fragment is null or not attached to a context.
         */
        fun startFragmentForResult(fragment: BaseFragment<*>?, requestCode: Int) {
            fragment?.context?.let {
                val intent = Intent(it, LoginHomeActivity::class.java)
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The same context is passed as both the base and the source of the application context.
        super.attachBaseContext(AudioServiceContextWrapper(newBase, newBase))
    }

    // Hands out the audio service from the application context
    class AudioServiceContextWrapper(base: Context, private val context: Context) : ContextWrapper(base) {
        /**
         * Every service name other than AUDIO_SERVICE goes to the normal ContextWrapper lookup.
         */
        override fun getSystemService(name: String): Any? {

            return if (Context.AUDIO_SERVICE == name) {
                context.applicationContext.getSystemService(name)
            } else super.getSystemService(name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_home)
        val backIv = findViewById<ImageView>(R.id.activity_login_home_back)
        setTransparentImmersionBar(backIv)
        initView()
        initListener()
        try {
            // Failures in setting up or starting the video are only logged, so the sign-in form
            // still works without the background video.
            activity_login_home_videoview.setVideoPath(videoPath)
            activity_login_home_videoview.start()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * 更新登录按钮
     */
    private fun updateLoginButton() {
        // Whitespace counts as input, so an email of " " and a password of "x" enable the button;
        // the format is not checked here.
        login_bt.isEnabled = login_email_et.text.toString().isNotEmpty()
                && login_psw_et.text.toString().isNotEmpty()
    }

    override fun isSlidingPaneEnabled(): Boolean {
        return false
    }

    // Every exit path goes through here, so the slide-out transition plays whether the result is
    // OK or cancelled.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_bottom_out)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-up of BACK is taken over, marking the result cancelled; other keys, and the
        // key-down of BACK, go to the normal dispatch.
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun initView() {
        // If no privacy policy is loaded, both links get an empty URL instead of failing.
        val privacyPolicy = StartupManager.loadPrivacyPolicy()
        val serviceContent = resources.getString(R.string.agreement_service_ch)
        val privacyContent = resources.getString(R.string.agreement_privacy_ch)
        //string color
        val textColor = ContextCompat.getColor(this, R.color.black_6)
        //click string color
        val clickTextColor = ContextCompat.getColor(this, R.color.pink_new)
        tv_service.setMovementMethodDefault()
        // The formatted string holds both agreement titles, and each title is then made into a
        // clickable span that uses its own URL.
        val textSpanBuilder = SpannableString(getString(R.string.service_and_privacy, serviceContent, privacyContent))

        setQUMIClickSpannable(this, textSpanBuilder, serviceContent, privacyPolicy?.serviceUrl ?: "", textColor, clickTextColor)
        setQUMIClickSpannable(this, textSpanBuilder, privacyContent, privacyPolicy?.privacyUrl ?: "", textColor, clickTextColor)

        tv_service.setNeedForceEventToParent(true)
        tv_service.text = textSpanBuilder
        QMUIViewHelper.a(cb_service, DimensionUtil.dpToPx(this, 30f))
    }

    override fun onResume() {
        super.onResume()
        // Forwarded to the current handler, if there is one.
        loginHandler?.onResume()
        try {
            // onStop calls stopPlayback, so the video is started again when the screen comes back.
            if (!activity_login_home_videoview.isPlaying) {
                activity_login_home_videoview.start()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping the screen calls the handler's onDestroy, not only onStop.
        loginHandler?.onDestroy()
        try {
            if (activity_login_home_videoview.isPlaying) {
                activity_login_home_videoview.stopPlayback()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The handler gets every result first, and then the activity checks its own request codes;
        // any other code is ignored here.
        loginHandler?.onActivityResult(requestCode, resultCode, data)
        when {
            // Closes the screen without setting a result.
            requestCode == 4120 && resultCode == RESULT_OK -> {
                finish()
            }
            requestCode == 4128 && resultCode == RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // A returned "traveluser" is handled like any other success with type "MOBILE";
            // without it the screen just closes.
            requestCode == 2 && resultCode == RESULT_OK -> {
                (data?.getParcelableExtra<TravelUser>("traveluser"))?.let {
                    onLoginSuccess(it, "MOBILE")
                } ?: finish()
            }
        }
    }

    override fun onLoginCancel() {
        loginHandler?.onDestroy()
    }

    override fun onLoginSuccess(user: TravelUser, loginType: String) {
        val email = user.email
        if (email.isNullOrEmpty()) {
            //用户没有绑定邮箱需要弹出绑定邮箱界面
            CookieHelper.addCookieHeader(user.cookie)//为绑定邮箱提供cookie
            EmailBindActivity.start(this, user, loginType)
        } else {
            LoginManager.getInstance().onLoginSuccess(user, loginType)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onLoginFailure(e: LoginException) {
        LoginManager.getInstance().onLoginFailure(e)
        // The check is true for both a null and an empty message, so both show the generic
        // login_failure text; any other message is shown as it is.
        if (e.message?.isEmpty() != false) {
            login_notice_layout.showNotice(getString(R.string.login_failure))
        } else {
            login_notice_layout.showNotice(e.message!!)
        }
    }

    override fun onDestroy() {
        // The handler is cancelled before the activity is torn down.
        loginHandler?.onCancel()
        super.onDestroy()
    }

    // Public so that other code can switch the email loading state; while it shows, the animation
    // covers the emptied button text.
    fun isEmailLoading(isShow: Boolean) {
        login_anim.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            login_bt.text = ""
            login_anim.playAnimation()
        } else {
            // let returns the sign_in string whatever isShow is, so the button always gets its
            // label back.
            login_bt.text = isShow.let { resources.getString(R.string.sign_in) }
            login_anim.cancelAnimation()
        }
    }

    private fun initListener() {
        // Both fields re-check the button after every edit.
        login_email_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateLoginButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        login_psw_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateLoginButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        activity_login_home_back.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // Starts the video again each time it ends, so it plays in a loop; errors are only logged.
        activity_login_home_videoview.setOnCompletionListener {
            try {
                activity_login_home_videoview.start()
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
        sign_up.setOnClickListener {
            SignUpActivity.start(this)
        }
        forgot_psw.setOnClickListener {
            ForgotPswActivity.start(this)
        }
        // Hides the keyboard first, then stops with a tip if the agreement is unchecked.
        login_bt.setOnClickListener {
            //收键盘
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(window.decorView.windowToken, 0)
            if (!cb_service.isChecked) {
                TipsToast.show(R.string.login_tips_agree_protocol)
                return@setOnClickListener
            }
            //邮箱登陆
            loginHandler = LoginHandlerFactory.createHandler("EMAIL")
            loginHandler?.start(LoginSession(this, this).apply {
                setLoginData(LoginData("password", login_email_et.text.toString(), null, login_psw_et.text.toString(), null, null, null))
            })
        }
        // Needs the agreement, like the email button.
        login_by_we_chat_text_bt.setOnClickListener {
            if (!cb_service.isChecked) {
                TipsToast.show(R.string.login_tips_agree_protocol)
                return@setOnClickListener
            }
            loginHandler = LoginHandlerFactory.createHandler("WEIXIN")
            loginHandler?.start(LoginSession(this, this))
        }
        // This button skips the agreement check and starts the MOBILE handler at once.
        login_by_phone_bt.setOnClickListener {
            loginHandler = LoginHandlerFactory.createHandler("MOBILE")
            loginHandler?.start(LoginSession(this, this))
        }
        cb_service.setOnCheckedChangeListener { _, isChecked ->
            cb_service.isChecked = isChecked
        }
    }


    // Public so the WeChat flow can show the full-screen loading overlay while it waits.
    fun setWXLoadingStart() {
        activity_login_home_loading_lav.playAnimation()
        activity_login_home_loading_wrapper.visibility = View.VISIBLE
    }

    // Hides the overlay again and stops its animation.
    fun setWxLoadingEnd() {
        activity_login_home_loading_lav.cancelAnimation()
        activity_login_home_loading_wrapper.visibility = View.GONE
    }
}
