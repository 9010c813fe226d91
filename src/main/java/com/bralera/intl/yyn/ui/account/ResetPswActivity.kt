/*
 * An Android screen for setting a new password, in either a "Reset Password" mode that also asks
 * for the current password or a "Forgot Password" mode that does not. The mode comes from a type
 * string in the launching Intent, which also carries an email and a code. Typing in any of the
 * three password fields re-checks whether the submit button is enabled. Pressing it first checks
 * that the new password and its confirmation match, then sends a ResetPswRequest over the network
 * while a loading animation plays. On success a notice is shown, and when it ends the screen
 * finishes with RESULT_OK.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ResetPswRequest
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.NoticeLayout
import kotlinx.android.synthetic.main.activity_reset_psw.*
import retrofit2.Call
import retrofit2.Response

class ResetPswActivity : BaseActivity() {

    /**
     * These stay empty strings when the matching extra is missing. An empty or unrecognised type
     * matches no branch in initView or toggleLoginBtnState, so the layout's defaults are kept.
     */
    private var type: String = ""
    private var email: String = ""
    private var code: String = ""

    companion object {
        fun startPage(context: Context?, type:String, email:String, code:String) {
            if (context != null) {
                val starter = Intent(context, ResetPswActivity::class.java)
                starter.putExtra("type", type)
                starter.putExtra("email", email)
                starter.putExtra("code", code)
                context.startActivity(starter)
            }
        }
        /**
         * The caller's onActivityResult gets request code 4117. It receives RESULT_OK only after a
         * successful reset's notice has ended; leaving any other way gives the default
         * RESULT_CANCELED.
         */
        fun startPageForResult(activity: Activity?, type: String, email: String, code: String) {
            if (activity != null) {
                val starter = Intent(activity, ResetPswActivity::class.java)
                starter.putExtra("type", type)
                starter.putExtra("email", email)
                starter.putExtra("code", code)
                activity.startActivityForResult(starter, 4117)
            }
        }
    }

    /**
     * Each field is overwritten only when its extra is present, so a missing extra keeps the empty
     * default instead of a null.
     */
    private fun handlerIntent() {
        intent.getStringExtra("type")?.let {
            type = it
        }
        intent.getStringExtra("email")?.let {
            email = it
        }
        intent.getStringExtra("code")?.let {
            code = it
        }
    }

    private fun resetPassword(){
        reset_psw_loading_wrapper.visibility = View.VISIBLE
        reset_psw_loading_lav.playAnimation()
        val email = email
        val token = code
        val newPsw = new_pwd_txt.text.toString()
        val currentPsw = current_pwd_txt.text.toString()
        // The intent's code is sent as the token and the second argument is an empty string. The
        // current-password text is sent in both modes; in "Forgot Password" mode that field is
        // hidden, so it sends whatever text the field holds.
        NetworkServices.getGuideService().resetPassword(ResetPswRequest(email,"",token,newPsw,currentPsw)).enqueue(object :
            BaseNetRequest<NetResponse>() {
            // The loading overlay is hidden on every failure. A notice appears only if the
            // response has a body: error code 50813 gets a fixed format message, and any other
            // code shows the server's msg.
            override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                super.onResponseFailed(call, response)
                reset_psw_loading_wrapper.visibility = View.GONE
                reset_psw_loading_lav.cancelAnimation()
                response?.body()?.let {
                    if (it.errorcode == 50813) {
                        reset_psw_notice_layout.showFailNotice("Please check the password format and try again.")
                    } else {
                        reset_psw_notice_layout.showFailNotice(it.msg)
                    }
                }
            }

            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                reset_psw_loading_wrapper.visibility = View.GONE
                reset_psw_loading_lav.cancelAnimation()
                // The end callback is registered before the success notice is shown, so finishing
                // with RESULT_OK waits until the notice has run its course.
                reset_psw_notice_layout.setEndCallBack(object : NoticeLayout.EndCallBack {
                    override fun onEnd() {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                });
                reset_psw_notice_layout.showSuccessNotice("Password reset successfully.")
            }
        })
    }

    /**
     * For example, in "Forgot Password" mode with new = "abc" and confirm = "", enable becomes
     * false. The current-password field is ignored in that mode because it is hidden. This only
     * runs after a text change, so the button's first state comes from the layout.
     */
    private fun toggleLoginBtnState() {
        var enable = true
        when(type) {
            "Reset Password" ->  enable = (current_pwd_txt.text.toString().isNotEmpty() && new_pwd_txt.text.toString().isNotEmpty() && confirm_new_pwd_txt.text.toString().isNotEmpty())
            "Forgot Password" -> enable = (new_pwd_txt.text.toString().isNotEmpty() && confirm_new_pwd_txt.text.toString().isNotEmpty())
            // Unknown page types leave the button state untouched
            else -> return
        }
        reset_psw_bt.isEnabled = enable
    }

    private fun initListener(){
        reset_psw_title_bar.setOnBackClickListener(View.OnClickListener { this@ResetPswActivity.finish() })
        current_pwd_txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                toggleLoginBtnState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        new_pwd_txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                toggleLoginBtnState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        confirm_new_pwd_txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                toggleLoginBtnState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // The match check runs before any network call. In both known modes the button is enabled
        // only when the fields are non-empty, so two empty passwords cannot reach resetPassword
        // through it.
        reset_psw_bt.setOnClickListener {
            if (new_pwd_txt.text.toString() == confirm_new_pwd_txt.text.toString()) {
                resetPassword()
            } else {
                reset_psw_notice_layout.showFailNotice("Please ensure the consistency of the passwords and try again.")
            }
        }
    }

    private fun initView() {
        when(type) {
            "Reset Password" -> {
                reset_psw_title_bar.setTitleText(R.string.reset_psw_title_reset_psw_txt)
                current_pwd_txt.visibility = View.VISIBLE
                new_pwd_txt.setHint(R.string.reset_psw_new_pwd_hint_txt)
                line.visibility = View.VISIBLE
            }
            "Forgot Password" -> {
                reset_psw_title_bar.setTitleText(R.string.reset_psw_title_forgot_psw_txt)
                current_pwd_txt.visibility = View.GONE
                new_pwd_txt.setHint(R.string.reset_psw_new_pwd_hint_txt_step_two)
                line.visibility = View.GONE
            }
        }
    }

    /**
     * handlerIntent must run before initView and initListener, because both branch on type, which
     * is empty until the extras are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_psw)
        setTransparentImmersionBar(reset_psw_title_bar)
        handlerIntent()
        initView()
        initListener()
    }

}
