/*
 * Runs a phone-number sign-in screen over a looping background video: the user enters an 11-digit
 * number, requests an SMS code, then submits the number and code to the sign-in service. onCreate
 * sets the layout, then initView sets up the video and agreement text, then initListener wires the
 * inputs. A successful code request starts a countdown that keeps going because countdownHandler
 * and updateCountdown post each tick back to one another. A successful sign-in either hands the
 * user to EmailBindActivity when no email is on record or returns the user to the caller with
 * RESULT_OK. The agreement checkbox must be checked before either request is sent.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.badoo.mobile.util.WeakHandler
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.CookieHelper
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.LoginData
import com.bralera.intl.yyn.system.TravelApplication
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.setQUMIClickSpannable
import com.bralera.intl.yyn.utils.StringUtils
import kotlinx.android.synthetic.main.activity_account_by_phone.*
import logging.core.Logger
import retrofit2.Call
import retrofit2.Response

class LoginByPhoneActivity : BaseActivity() {

    /**
     * An android.resource URI pointing at the raw resource bg_video_login in this app's package,
     * used as the VideoView path.
     */
    private val videoUri = "android.resource://" + TravelApplication.getInstance().packageName + "/raw/bg_video_login"

    // Counts the resend timer down by one second per message
    private val countdownHandler = WeakHandler(Handler.Callback { msg ->
        if (!isFinishing) {
            // msg.arg1 holds the seconds shown on the previous tick, so the first message (60)
            // displays 59. No new message is posted while finishing, so the chain stops there.
            val remainSec = msg.arg1 - 1
            // At zero the send button is re-enabled and no further message is scheduled, which
            // ends the countdown loop.
            if (remainSec == 0) {
                updateCountdown(true)
            } else {
                updateCountdown(false, remainSec)
            }
        }
        true
    })

    companion object {
        // The screen is opened for a result, so the caller gets RESULT_OK (possibly with a
        // "traveluser" extra) or RESULT_CANCELED. The transition override runs after the start
        // call.
        fun start(activity: Activity, requestCode: Int) {
            Intent(activity, LoginByPhoneActivity::class.java).run {
                activity.startActivityForResult(this, requestCode)
            }
            activity.overridePendingTransition(R.anim.activity_slide_bottom_in, R.anim.activity_unchange)
        }
    }

    /**
     * While loading, the button label is cleared so the animation shows in its place. Hiding the
     * animation restores the label from resources.
     */
    private fun showLoading(show: Boolean) {
        login_anim.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            login_bt.text = ""
            login_anim.playAnimation()
        } else {
            login_bt.text = resources.getString(R.string.login_text)
            login_anim.cancelAnimation()
        }
    }

    private fun submitLogin() {
        showLoading(true)
        // The phone text is sent with an "86-" prefix, the same format requestSmsCode uses.
        NetworkServices.getGuideService().signIn(LoginData("code", null, "86-${login_phone_et.text}", null, login_code_et.text.toString(), null, null))
                .enqueue(object : BaseNetRequest<TravelUserResp>() {
                    override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
                        super.onResponseFailed(call, response)
                        // A null body shows the generic server error, and a body with a non-empty
                        // msg shows that msg. A body whose msg is empty shows nothing.
                        if (response?.body() == null)
                            login_by_phone_notice_layout.showNotice(getString(R.string.loading_view_server_exception))
                        if (response?.body() != null && !StringUtils.isEmpty(response.body()!!.msg))
                            login_by_phone_notice_layout.showNotice(response.body()!!.msg)
                    }

                    override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                        super.onSuccess(call, response)
                        // A missing body or a missing data field is reported as a server error
                        // rather than treated as a sign-in.
                        if (response.body() != null && response.body()!!.data != null) {
                            val travelUser = response.body()!!.data

                            // When the email is null or empty, the cookie is registered before the
                            // user is passed on with "MOBILE". This screen stays open and only
                            // closes later through onActivityResult.
                            if (travelUser?.email.isNullOrEmpty()) { //需要绑定邮箱
                                CookieHelper.addCookieHeader(travelUser?.cookie)
                                EmailBindActivity.start(this@LoginByPhoneActivity, travelUser!!, "MOBILE")
                            } else {
                                // When an email exists, the user object goes back to the caller
                                // under the "traveluser" key.
                                val intent = Intent().apply {
                                    putExtra("traveluser", travelUser)
                                }
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        } else {
                            login_by_phone_notice_layout.showNotice(getString(R.string.loading_view_server_exception))
                        }
                    }

                    override fun onError(call: Call<TravelUserResp>, t: Throwable) {
                        super.onError(call, t)
                        login_by_phone_notice_layout.showNotice(getString(R.string.loading_view_no_network_tip))
                    }

                    // When BaseNetRequest invokes this hook, the button label is restored and the
                    // animation is stopped.
                    override fun onStart() {
                        super.onStart()
                        showLoading(false)
                    }
                })
    }

    private fun requestSmsCode() {
        NetworkServices.getGuideService().getSignInCode("", "86-${login_phone_et.text}")
                .enqueue(object : BaseNetRequest<NetResponse>() {
                    override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                        super.onResponseFailed(call, response)
                        // The phone field was locked on click, so any failure unlocks it again so
                        // the number can be edited.
                        login_phone_et.isEnabled = true
                        if (response?.body() == null)
                            login_by_phone_notice_layout.showNotice(getString(R.string.loading_view_server_exception))

                        if (response?.body() != null && !StringUtils.isEmpty(response.body()!!.msg))
                            login_by_phone_notice_layout.showNotice(response.body()!!.msg)
                    }

                    override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                        super.onSuccess(call, response)
                        // Starting at 60, the first tick runs at once and shows 59s, then one step
                        // follows per second. The phone field stays locked until the count reaches
                        // zero.
                        val msg = Message.obtain()
                        msg.arg1 = 60
                        countdownHandler.sendMessage(msg)
                    }

                    override fun onError(call: Call<NetResponse>, t: Throwable) {
                        super.onError(call, t)
                        login_phone_et.isEnabled = true
                        login_by_phone_notice_layout.showNotice(getString(R.string.loading_view_no_network_tip))
                    }
                })
    }

    private fun initListener() {
        login_phone_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The send button is enabled only at exactly 11 characters, so 10 or 12 digits
                // keep it disabled.
                login_code_send_bt.isEnabled = login_phone_et.text.toString().isNotEmpty()
                        && login_phone_et.text.toString().length == 11
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        login_code_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This check runs only when the code text changes, so editing the phone number
                // afterwards does not re-evaluate the login button.
                login_bt.isEnabled = login_phone_et.text.toString().isNotEmpty()
                        && login_phone_et.text.toString().length == 11
                        && login_code_et.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Backing out reports RESULT_CANCELED to the caller of start.
        login_by_phone_back.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Restarting on completion makes the background video loop. Errors are logged and never
        // reach the user.
        login_by_phone_video_view.setOnCompletionListener {
            try {
                login_by_phone_video_view.start()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        // Both buttons refuse to send anything until the service checkbox is checked, and show a
        // toast instead.
        login_code_send_bt.setOnClickListener {
            if (cb_service.isChecked.not()) {
                TipsToast.show(R.string.login_service_toast)
                return@setOnClickListener
            }
            // Focus moves to the code field, and the phone field is locked until the request fails
            // or the countdown finishes.
            login_code_et.requestFocus()
            login_phone_et.isEnabled = false
            requestSmsCode()
        }

        login_bt.setOnClickListener {
            if (cb_service.isChecked.not()) {
                TipsToast.show(R.string.login_service_toast)
                return@setOnClickListener
            }
            submitLogin()
        }
        cb_service.setOnCheckedChangeListener { buttonView, isChecked ->
            cb_service.isChecked = isChecked
        }
    }

    private fun initView() {
        try {
            login_by_phone_video_view.setVideoPath(videoUri)
            login_by_phone_video_view.start()
        } catch (e: Exception) {
            Logger.error(e)
        }

        // The policy may be null, in which case an empty URL is handed to each span.
        val policy = StartupManager.loadPrivacyPolicy()
        val serviceHead: String = getString(R.string.agreement_service_ch)
        val privacyHead: String = getString(R.string.agreement_privacy_ch)
        val url = ContextCompat.getColor(this, R.color.black)
        val normal = ContextCompat.getColor(this, R.color.login_hint_color)
        tv_service.setMovementMethodDefault()
        // Both head strings are formatted into login_service, then each is made a clickable span
        // in black while the remaining text uses the hint color.
        val spannableString = SpannableString(getString(R.string.login_service, serviceHead, privacyHead))
        setQUMIClickSpannable(this, spannableString, serviceHead, policy?.serviceUrl ?: "", url, normal)
        setQUMIClickSpannable(this, spannableString, privacyHead, policy?.privacyUrl ?: "", url, normal)
        tv_service.setNeedForceEventToParent(true)
        tv_service.text = spannableString
        //扩大点击区域
        QMUIViewHelper.a(cb_service, DimensionUtil.dpToPx(this, 30f))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 4120 is passed on as RESULT_OK with no extra data, and this
        // screen closes.
        if (requestCode == 4120 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView and initListener, because both reach the
        // synthetic view references.
        setContentView(R.layout.activity_account_by_phone)
        setTransparentImmersionBar(login_by_phone_back)
        initView()
        initListener()
    }


    override fun onResume() {
        super.onResume()
        try {
            // Playback is restarted here because onStop stops it whenever the screen leaves view.
            if (!login_by_phone_video_view.isPlaying) {
                login_by_phone_video_view.start()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

    }


    override fun onStop() {
        super.onStop()
        try {
            if (login_by_phone_video_view.isPlaying) {
                login_by_phone_video_view.stopPlayback()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * With enable true, the send button reads "get again" and the phone field unlocks. Otherwise
     * the label shows the count, e.g. "59s", and the same count is re-posted one second later for
     * the handler to decrement.
     */
    private fun updateCountdown(enable: Boolean, remainSeconds: Int = 0) {
        login_code_send_bt.isEnabled = enable
        if (enable) {
            login_code_send_bt.text = getString(R.string.btn_get_again)
            login_phone_et.isEnabled = true
        } else {
            login_code_send_bt.text = String.format("%ss", remainSeconds)
            val msg = Message.obtain()
            msg.arg1 = remainSeconds
            countdownHandler.sendMessageDelayed(msg, 1000)
        }
    }
}
