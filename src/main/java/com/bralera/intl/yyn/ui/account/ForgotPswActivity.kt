/*
 * Lets a user request a password-reset code by email. onCreate sets the layout and wires the
 * listeners, and a tap on the button calls getResetPasswordCode. That method shows a loading
 * animation while the request runs. On failure it hides the animation and shows a notice; on
 * success it opens a message dialog whose OK button moves on to VerifyEmailCodeActivity with the
 * same email. When a launched screen reports success, this screen passes the result to its caller
 * and closes.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.MsgDialogFragment

import kotlinx.android.synthetic.main.i_forgot_psw_layout.*

import retrofit2.Call
import retrofit2.Response

class ForgotPswActivity : BaseActivity() {

    /**
     * Assigned only in onSuccess, after the dialog is shown; the OK callback reads it when the
     * user taps, by which time it is set, while any earlier read would throw.
     */
    private lateinit var msgDialogFragment: MsgDialogFragment

    fun initListener() {
        forgot_psw_title_bar.setOnBackClickListener(View.OnClickListener {
            finish()
        })
        forgot_psw_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The button is enabled for any non-empty text; no address format is checked here,
                // so the server decides validity.
                forgot_psw_bt.isEnabled = forgot_psw_email.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The button is disabled until text is typed, so this runs only with a non-empty email.
        forgot_psw_bt.setOnClickListener(View.OnClickListener {
            getResetPasswordCode()
        })
    }

    fun initView() {
        forgot_psw_title_bar.setTitleText("Forgot Password")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.i_forgot_psw_layout)
        setTransparentImmersionBar(forgot_psw_title_bar)
        initView()
        initListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass a successful result from the launched screen back to the caller
        if (requestCode == 4112
                && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 忘记密码
     */
    private fun getResetPasswordCode() {
        // The overlay stays visible until one of the two callbacks below hides it and stops the
        // animation.
        forgot_psw_loading_wrapper.visibility = View.VISIBLE
        forgot_psw_loading_lav.playAnimation()
        // Read once so the success path opens the next screen with the exact address that was
        // sent, even if the field changes meanwhile.
        val email = forgot_psw_email.text.toString()
        NetworkServices.getGuideService().getResetPasswordCode(email, "")
                .enqueue(object : BaseNetRequest<NetResponse?>() {

                    override fun onResponseFailed(call: Call<NetResponse?>, response: Response<NetResponse?>?) {
                        super.onResponseFailed(call, response)
                        forgot_psw_loading_wrapper.visibility = View.GONE
                        forgot_psw_loading_lav.cancelAnimation()
                        // Null when the response or its body is null; that case falls to the else
                        // branch, which then shows nothing.
                        val errorCode = response?.run {
                            this.body()?.run {
                                this.errorcode
                            }
                        }
                        // Error code 500 gets a fixed notice; any other code shows the server's
                        // msg, and only when it is non-null.
                        if (errorCode == 500) {
                            forgot_psw_notice_layout.showNotice("please enter your vaild email")
                        } else {
                            response?.run {
                                this.body()?.run {
                                    val msg = this.msg
                                    if (msg != null) {
                                        forgot_psw_notice_layout.showNotice(msg)
                                    }
                                }
                            }
                        }
                    }

                    override fun onSuccess(call: Call<NetResponse?>, response: Response<NetResponse?>) {
                        super.onSuccess(call, response)
                        forgot_psw_loading_wrapper.visibility = View.GONE
                        forgot_psw_loading_lav.cancelAnimation()

                        // run configures the new MsgConfigInfo and returns it, so newInstance
                        // receives the filled-in config.
                        val msgDialogFragment = MsgDialogFragment.newInstance(MsgDialogFragment.MsgConfigInfo().run {
                            this.content = SpannableString(getString(R.string.auth_email_txt_hint_str))
                            this.okText = "OK"
                            this.okCallback = (MsgDialogFragment.OkButtonCallBack {
                                // The email is wrapped in a new TravelUser, and the title text is
                                // passed on to the next screen.
                                VerifyEmailCodeActivity.start(this@ForgotPswActivity, TravelUser().apply {
                                    this.email = email
                                }, "Forgot Password", "")
                                this@ForgotPswActivity.msgDialogFragment.dismiss()
                            })
                            this
                        })
                        msgDialogFragment.show(supportFragmentManager, "")
                        // Stored so the OK callback above can dismiss this dialog.
                        this@ForgotPswActivity.msgDialogFragment = msgDialogFragment
                    }

                })
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.run {
                this.startActivity(Intent(this, ForgotPswActivity::class.java))
            }
        }

        /**
         * Starts this screen for a result; a null activity starts nothing.
         */
        fun startForResult(activity: Activity?) {
            activity?.run {
                this.startActivityForResult(Intent(this, ForgotPswActivity::class.java), 4116)
            }
        }
    }

}
