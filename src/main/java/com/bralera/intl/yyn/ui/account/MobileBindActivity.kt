/*
 * Binds a phone number to the account, or replaces the current one, through an SMS code. The
 * activity reads an optional current number from its intent, and that number decides whether the
 * code is requested with getBindPhoneCode or getReBindPhoneCode. A successful code request starts
 * a 60-second countdown through weakHandler and toggleGetStatus, which keeps the send button
 * disabled until the count ends. bindPhone then submits the number and the code, and on success it
 * finishes the activity with RESULT_OK.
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
import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.BindPhone
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.utils.StringUtils
import kotlinx.android.synthetic.main.activity_mobile_bind.*
import retrofit2.Call
import retrofit2.Response

/**
 * 绑定手机
 */

class MobileBindActivity: BaseActivity() {

    /**
     * Current number passed in by launch, or empty. When it is empty the screen is in bind mode;
     * otherwise it is in rebind mode and the number is shown masked.
     */
    private var mobile = ""
    /**
     * Drives the resend countdown: each message carries the seconds left in arg1, and the handler
     * lowers it by one. Starting from 60, it calls toggleGetStatus(false, 59), which shows "59s"
     * and posts 59 a second later, and so on. A message with arg1 1 gives 0 and re-enables the
     * send button. Returning true marks the message handled.
     */
    private val weakHandler: WeakHandler = WeakHandler(Handler.Callback { msg ->
        if (!this.isFinishing) {
            val counter = msg.arg1 - 1
            if (counter == 0) {
                toggleGetStatus(true)
            } else {
                toggleGetStatus(false, counter)
            }
        }
        true
    })

    companion object {
        // If activity is null, nothing is started. The number is read back in handlerIntent under
        // the same "mobile" key.
        fun launch(activity: Activity?, mobile: String, requestCode: Int) {
            val intent = Intent(activity, MobileBindActivity::class.java)
            intent.putExtra("mobile", mobile)
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Requests a code when no number is bound yet, sending the typed number prefixed with "86-".
     * On success a message with arg1 60 starts the countdown. On failure the phone field, which
     * the click handler disabled, is enabled again and a notice is shown.
     */
    private fun getBindPhoneCode() {
        val fullPhoneNum = "86-" + edit_phone_et.text
        NetworkServices.getGuideService().getBindPhoneCode(fullPhoneNum).enqueue(object : BaseNetRequest<NetResponse>() {
            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                val msg = Message.obtain()
                msg.arg1 = 60
                weakHandler.sendMessage(msg)
            }

            override fun onError(call: Call<NetResponse>, t: Throwable) {
                super.onError(call, t)
                edit_phone_et?.isEnabled = true
                edit_phone_notice_layout?.showNotice(getString(R.string.loading_view_no_network_tip))
            }

            override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                super.onResponseFailed(call, response)
                edit_phone_et?.isEnabled = true
                // With no body a generic server-error notice is shown. With a body, only a
                // non-empty msg is shown, so a body with an empty msg leaves no notice.
                if (response?.body() == null) {
                    edit_phone_notice_layout?.showNotice(getString(R.string.loading_view_server_exception))
                }
                if (response?.body() != null && !StringUtils.isEmpty(response.body()!!.msg)) {
                    edit_phone_notice_layout?.showNotice(response.body()!!.msg)
                }
            }
        })
    }

    /**
     * Same flow as getBindPhoneCode, but calls the rebind endpoint; it is used when an existing
     * number was passed in.
     */
    private fun getReBindPhoneCode() {
        val fullPhoneNum = "86-" + edit_phone_et.text
        NetworkServices.getGuideService().getReBindPhoneCode(fullPhoneNum).enqueue(object : BaseNetRequest<NetResponse>() {
            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                val msg = Message.obtain()
                msg.arg1 = 60
                weakHandler.sendMessage(msg)
            }

            override fun onError(call: Call<NetResponse>, t: Throwable) {
                super.onError(call, t)
                edit_phone_et?.isEnabled = true
                edit_phone_notice_layout?.showNotice(getString(R.string.loading_view_no_network_tip))
            }

            override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                super.onResponseFailed(call, response)
                edit_phone_et?.isEnabled = true
                if (response?.body() == null) {
                    edit_phone_notice_layout?.showNotice(getString(R.string.loading_view_server_exception))
                }
                if (response?.body() != null && !StringUtils.isEmpty(response.body()!!.msg)) {
                    edit_phone_notice_layout?.showNotice(response.body()!!.msg)
                }
            }
        })
    }

    /**
     * Shows the loading overlay, then submits the number, the SMS code and an empty third field.
     * Every callback hides the overlay again.
     */
    private fun bindPhone() {
        edit_phone_loading_wrapper?.visibility = View.VISIBLE
        edit_phone_loading_lav?.playAnimation()

        fun doBindPhone() {
            val smsCode = edit_phone_code_et.text.toString()
            val fullPhoneNum = "86-" + edit_phone_et.text
            val body = BindPhone(fullPhoneNum, smsCode, "")
            NetworkServices.getGuideService().bindPhone(body).enqueue(object : BaseNetRequest<TravelUserResp>() {
                override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
                    super.onResponseFailed(call, response)
                    edit_phone_et.isEnabled = true
                    edit_phone_loading_wrapper?.visibility = View.GONE
                    edit_phone_loading_lav?.cancelAnimation()
                    response?.body()?.let {
                        // Error code 50818 opens MobileConflictActivity with the number, the code
                        // and the returned data. Any other code shows the server message. A null
                        // body only hides the loading overlay.
                        if (it.errorcode == 50818) {
                            MobileConflictActivity.start(this@MobileBindActivity, fullPhoneNum, smsCode, it.data)
                        } else {
                            edit_phone_notice_layout?.showNotice(it.msg)
                        }
                    }
                }

                override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                    super.onSuccess(call, response)
                    edit_phone_loading_wrapper?.visibility = View.GONE
                    edit_phone_loading_lav?.cancelAnimation()
                    // Returned user data, when present, is handed to LoginManager. RESULT_OK is
                    // set and the activity finishes even when data is null.
                    response.body()?.data?.let {
                        LoginManager.getInstance().onLoginSuccess(it, "")
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onError(call: Call<TravelUserResp>, t: Throwable) {
                    super.onError(call, t)
                    edit_phone_et.isEnabled = true
                    edit_phone_loading_wrapper?.visibility = View.GONE
                    edit_phone_loading_lav?.cancelAnimation()
                    edit_phone_notice_layout?.showNotice(getString(R.string.loading_view_no_network_tip))
                }
            })
        }
        doBindPhone()
    }

    /**
     * Enabling restores the button label and the phone field. Disabling shows the seconds left and
     * schedules the next tick one second later with the same count, which the handler then lowers.
     */
    private fun toggleGetStatus(isEnable: Boolean, counter: Int = 0) {
        if (isEnable) {
            edit_phone_code_send_bt?.isEnabled = true
            edit_phone_code_send_bt?.text = getString(R.string.account_get_code)
            edit_phone_et?.isEnabled = true
        } else {
            edit_phone_code_send_bt?.isEnabled = false
            edit_phone_code_send_bt?.text = String.format("%ss", counter)
            val msg = Message.obtain()
            msg.arg1 = counter
            weakHandler.sendMessageDelayed(msg, 1000)
        }
    }

    private fun handlerIntent() {
        // A missing extra gives an empty string, which selects bind mode.
        mobile = intent.getStringExtra("mobile") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_bind)
        setWhiteImmersionBar(mobile_bind_title_bar)
        // Must run before initView, which reads mobile to choose between showing and hiding the
        // current number.
        handlerIntent()
        initView()
        initListener()
    }

    private fun initView() {
        if (mobile.isNotEmpty()) {
            edit_hint_1.visibility = View.VISIBLE
            edit_phone.visibility = View.VISIBLE
            // Indices 6 to 9 are replaced with " **** ". For example, "13812345678" becomes
            // "138123 **** 8".
            edit_phone.text = mobile.replaceRange(6, 10, " **** ").toString()
        } else {
            edit_hint_1.visibility = View.GONE
            edit_phone.visibility = View.GONE
        }
        mobile_bind_title_bar.setTitleText("Edit Phone Number")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the screen started with request code 4113 returns RESULT_OK, this activity passes
        // the same result on and closes.
        if (requestCode == 4113 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initListener() {
        mobile_bind_title_bar.setOnBackClickListener(View.OnClickListener {
            finish()
        })

        edit_phone_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The send button is enabled only when the number has exactly 11 characters; the
                // length > 0 check adds nothing to that.
                edit_phone_code_send_bt.isEnabled = edit_phone_et.text?.toString()?.length ?: 0 > 0 && edit_phone_et.text?.toString()?.length == 11
            }
        })

        edit_phone_code_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Submitting needs an 11-character number and a non-empty code. This is re-checked
                // only when the code field changes.
                edit_phone_bt.isEnabled = edit_phone_et.text?.toString()?.length ?: 0 > 0 && edit_phone_et.text?.toString()?.length == 11 && edit_phone_code_et.text?.toString()?.length ?: 0 > 0
            }

        })

        edit_phone_code_send_bt.setOnClickListener {
            edit_phone_code_et.requestFocus()
            // Locks the number while a code request or countdown is active. It is unlocked on
            // request failure or when the countdown reaches zero.
            edit_phone_et.isEnabled = false
            // An empty mobile means no existing number, so the bind endpoint is used; otherwise
            // the rebind endpoint is used.
            if (mobile.isEmpty()) {
                getBindPhoneCode()
            } else {
                getReBindPhoneCode()
            }
        }

        edit_phone_bt.setOnClickListener {
            bindPhone()
        }
    }
}
