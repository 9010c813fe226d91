/*
 * Checks an e-mailed code and, depending on the flow type in the intent, moves on to a password or
 * conflict screen, closing with RESULT_OK when one of them succeeds. onCreate reads the user, type
 * and login type from the intent, sets up the views and starts the 60-second resend countdown at
 * once. The countdown runs on weakHandler messages: arg1 holds the seconds last shown, and
 * toggleResendStatus posts the next tick one second later until the count reaches zero. verifyCode
 * and bindEmail show a loading overlay during their request, and each of their callbacks hides it
 * again. Failures appear in the notice layout, with the server's message or a fallback text.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.BindEmail
import com.bralera.intl.yyn.network.model.VerificationCode
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.utils.StringUtils
import kotlinx.android.synthetic.main.activity_verify_email_code.*
import retrofit2.Call
import retrofit2.Response

/**
 * Second step of the e-mail flows: the user types the code mailed to user.email. The type picks
 * what the code is checked for:
 * - "Sign Up": verifySignUpCode, then CreatePswActivity (4114) signs the account up;
 * - "Forgot Password": verifyResetPasswordCode, then ResetPswActivity sets the new password;
 * - "Bind Email" / "Edit Email Address": bindEmail; an address owned by another account goes to
 *   AccountConflictActivity, and a bound account without a password goes to CreatePswActivity
 *   (4115).
 * A successful end of the flow closes this screen with RESULT_OK for request code 4112.
 */
class VerifyEmailCodeActivity : BaseActivity() {

    /**
     * Holds the address the code was sent to and, for conflicts, the account currently in use;
     * null when the intent has no user_info extra.
     */
    private var user: TravelUser? = null
    /**
     * Used as the screen title and to pick the request in verifyCode and resendCode; any value
     * other than the named ones takes the bind branch in both.
     */
    private var type: String = ""
    /**
     * Only passed on to the conflict screen.
     */
    private var loginType: String = ""
    private var email: String = ""

    /**
     * Drives the resend countdown: each message carries the seconds left in arg1, as in
     * MobileBindActivity.
     */
    private val weakHandler: WeakHandler = WeakHandler(Handler.Callback { msg ->
        if (!isFinishing) {
            // arg1 is the value already on screen, so it is lowered first. startCountdown posts
            // 61, so the first tick shows 60. When arg1 reaches 1 the counter becomes 0 and the
            // resend button comes back, 60 seconds after the start.
            val counter = msg.arg1 - 1
            if (counter <= 0) {
                toggleResendStatus(true)
            } else {
                toggleResendStatus(false, counter)
            }
        }
        true
    })

    companion object {
        private const val REQUEST_VERIFY = 4112
        private const val REQUEST_CONFLICT = 4113
        private const val REQUEST_SIGN_UP_PSW = 4114
        private const val REQUEST_BIND_PSW = 4115
        private const val REQUEST_RESET_PSW = 4117
        private const val ERROR_ACCOUNT_CONFLICT = 50818
        private const val COUNTDOWN_SECONDS = 60

        /**
         * Opens this screen with request code 4112; nothing happens when activity is null.
         */
        fun start(activity: Activity?, user: TravelUser, type: String, loginType: String) {
            // The extra keys match the ones handlerIntent reads.
            activity?.let {
                val intent = Intent(it, VerifyEmailCodeActivity::class.java)
                intent.putExtra("user_info", user)
                intent.putExtra("type", type)
                intent.putExtra("login_type", loginType)
                it.startActivityForResult(intent, REQUEST_VERIFY)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email_code)
        setWhiteImmersionBar(verify_email_title_bar)
        handlerIntent()
        initView()
        initListener()
        // The code was sent just before this screen opened, so resending waits a full minute.
        startCountdown()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful child results count; a cancelled password or conflict screen leaves the
        // user here to try again.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The result data is passed up unchanged, so the screen that opened this one gets the
            // same extras.
            REQUEST_CONFLICT -> {
                // The conflict screen returns the account the address is now bound to.
                val boundUser = data?.getParcelableExtra<TravelUser>("user_info")
                if (boundUser != null) {
                    LoginManager.getInstance().onLoginSuccess(boundUser, "")
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            // Each password step ends the whole flow, so its result is passed straight up.
            REQUEST_SIGN_UP_PSW, REQUEST_BIND_PSW, REQUEST_RESET_PSW -> {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    private fun handlerIntent() {
        user = intent.getParcelableExtra("user_info")
        // Missing extras become empty strings, so a missing type falls into the bind branch and
        // email is never null.
        type = intent.getStringExtra("type") ?: ""
        loginType = intent.getStringExtra("login_type") ?: ""
        email = user?.email ?: ""
    }

    private fun initView() {
        verify_email_title_bar.setTitleText(if (type.isNotEmpty()) type else getString(R.string.verify_email_title))
        verify_email_hint.text = getString(R.string.verify_email_hint, email)
        // The button stays off until the TextWatcher sees a code typed.
        verify_email_bt.isEnabled = false
    }

    private fun initListener() {
        verify_email_title_bar.setOnBackClickListener(View.OnClickListener { finish() })
        verify_email_code_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only the trimmed text counts, so a code made of spaces leaves the button
                // disabled.
                verify_email_bt.isEnabled = s.toString().trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        verify_email_bt.setOnClickListener { verifyCode() }
        verify_email_resend_bt.setOnClickListener { resendCode() }
    }

    private fun verifyCode() {
        val code = verify_email_code_et.text.toString().trim()
        // Repeats the button rule, since the button state and the field can differ while a request
        // is running.
        if (code.isEmpty()) {
            return
        }
        // The overlay covers all three request kinds; every callback below hides it again.
        showLoading(true)
        when (type) {
            "Sign Up" -> NetworkServices.getGuideService().verifySignUpCode(VerificationCode(email, code))
                .enqueue(CodeCheckCallback { CreatePswActivity.start(this, email, code, user, REQUEST_SIGN_UP_PSW) })
            "Forgot Password" -> NetworkServices.getGuideService().verifyResetPasswordCode(VerificationCode(email, code))
                .enqueue(CodeCheckCallback { ResetPswActivity.startPageForResult(this, type, email, code) })
            else -> bindEmail(code)
        }
    }

    /**
     * Used for "Bind Email" and "Edit Email Address": the code goes to the server together with
     * the address, which binds it to the signed-in account.
     */
    private fun bindEmail(code: String) {
        NetworkServices.getGuideService().bindEmail(BindEmail(email, code, ""))
            .enqueue(object : BaseNetRequest<TravelUserResp>() {
                override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                    super.onSuccess(call, response)
                    showLoading(false)
                    val boundUser = response.body()?.data
                    // The returned account becomes the signed-in user before the password step is
                    // decided.
                    if (boundUser != null) {
                        LoginManager.getInstance().onLoginSuccess(boundUser, "")
                    }
                    // Only "Bind Email" for an account without a password goes on to create one.
                    // "Edit Email Address", an account that has a password, or a null account all
                    // finish here with RESULT_OK.
                    if (boundUser != null && !boundUser.isHasPassword && type == "Bind Email") {
                        // The bound account still needs a password to sign in with the address.
                        CreatePswActivity.start(this@VerifyEmailCodeActivity, email, code, boundUser, REQUEST_BIND_PSW)
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
                    super.onResponseFailed(call, response)
                    showLoading(false)
                    val body = response?.body()
                    val clash = body?.data
                    val current = user
                    // The conflict screen needs both the clashing account from the response and
                    // the current user; if the code matches but either one is missing, the server
                    // message is shown instead.
                    if (body != null && body.errorcode == ERROR_ACCOUNT_CONFLICT && clash != null && current != null) {
                        AccountConflictActivity.start(this@VerifyEmailCodeActivity, code, clash, current, loginType)
                    } else {
                        showServerMessage(body?.msg)
                    }
                }

                // An invalid token is reported like any other failure.
                override fun onTokenInvalid(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                    super.onTokenInvalid(call, response)
                    showLoading(false)
                    showServerMessage(response.body()?.msg)
                }

                override fun onError(call: Call<TravelUserResp>, t: Throwable) {
                    super.onError(call, t)
                    showLoading(false)
                    // No response at all shows the no-network notice.
                    verify_email_notice_layout.showFailNotice(getString(R.string.loading_view_no_network_tip))
                }
            })
    }

    /**
     * Checks a sign-up or reset code; onValid runs only when the server accepts it.
     */
    private inner class CodeCheckCallback(private val onValid: () -> Unit) : BaseNetRequest<NetResponse>() {
        /**
         * The overlay is hidden before onValid runs, so the verify button is enabled again if the
         * user comes back.
         */
        override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
            super.onSuccess(call, response)
            showLoading(false)
            onValid()
        }

        override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
            super.onResponseFailed(call, response)
            showLoading(false)
            showServerMessage(response?.body()?.msg)
        }

        override fun onTokenInvalid(call: Call<NetResponse>, response: Response<NetResponse>) {
            super.onTokenInvalid(call, response)
            showLoading(false)
            showServerMessage(response.body()?.msg)
        }

        override fun onError(call: Call<NetResponse>, t: Throwable) {
            super.onError(call, t)
            showLoading(false)
            verify_email_notice_layout.showFailNotice(getString(R.string.loading_view_no_network_tip))
        }
    }

    /**
     * Asks the server to mail a new code for the same flow.
     */
    private fun resendCode() {
        val service = NetworkServices.getGuideService()
        // Each flow has its own resend request; "Bind Email" and any unknown type use
        // getBindEmailCode.
        val call: Call<NetResponse> = when (type) {
            "Sign Up" -> service.getSignUpCode(email, "")
            "Forgot Password" -> service.getResetPasswordCode(email, "")
            "Edit Email Address" -> service.getReBindEmailCode(email)
            else -> service.getBindEmailCode(email)
        }
        // The button is disabled before sending, so repeated taps cannot send twice. Success
        // restarts the countdown, and failure re-enables the button at once through stopCountdown.
        verify_email_resend_bt.isEnabled = false
        call.enqueue(object : BaseNetRequest<NetResponse>() {
            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                verify_email_notice_layout.showSuccessNotice(getString(R.string.verify_email_code_sent))
                startCountdown()
            }

            override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                super.onResponseFailed(call, response)
                stopCountdown()
                showServerMessage(response?.body()?.msg)
            }

            override fun onError(call: Call<NetResponse>, t: Throwable) {
                super.onError(call, t)
                stopCountdown()
                verify_email_notice_layout.showFailNotice(getString(R.string.loading_view_no_network_tip))
            }
        })
    }

    private fun showServerMessage(msg: String?) {
        verify_email_notice_layout.showFailNotice(
            if (StringUtils.isEmpty(msg)) getString(R.string.loading_view_server_exception) else msg
        )
    }

    private fun showLoading(show: Boolean) {
        verify_email_loading_wrapper.visibility = if (show) View.VISIBLE else View.GONE
        // The verify button comes back only when loading ends and a code is still typed.
        verify_email_bt.isEnabled = !show && verify_email_code_et.text.toString().trim().isNotEmpty()
        if (show) {
            verify_email_loading_lav.playAnimation()
        } else {
            verify_email_loading_lav.cancelAnimation()
        }
    }

    private fun startCountdown() {
        // Pending ticks are removed first, so two countdowns never run at the same time.
        weakHandler.removeCallbacksAndMessages(null)
        val msg = Message.obtain()
        msg.arg1 = COUNTDOWN_SECONDS + 1
        weakHandler.sendMessage(msg)
    }

    private fun stopCountdown() {
        // Drops pending ticks before enabling, so a queued tick cannot disable the button again.
        weakHandler.removeCallbacksAndMessages(null)
        toggleResendStatus(true)
    }

    private fun toggleResendStatus(enable: Boolean, counter: Int = 0) {
        if (enable) {
            verify_email_resend_bt.isEnabled = true
            verify_email_resend_bt.text = getString(R.string.verify_email_resend)
        } else {
            verify_email_resend_bt.isEnabled = false
            // The label shows the seconds left, for example "42s", and the same count is posted a
            // second later for the handler to lower.
            verify_email_resend_bt.text = String.format("%ss", counter)
            val msg = Message.obtain()
            msg.arg1 = counter
            weakHandler.sendMessageDelayed(msg, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are dropped, so none is delivered after the activity is gone.
        weakHandler.removeCallbacksAndMessages(null)
    }
}
