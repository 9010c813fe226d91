/*
 * Collects a new email address, asks the guide service to send a code to it, and then passes the
 * user on to code verification. `start` opens the screen for a result with request code 4120 and
 * puts the current address in the intent. `onCreate` reads that address, shows it, and wires up
 * the listeners. The submit button shows a loading overlay and sends the request. A failure shows
 * a notice, while a success opens a dialog whose OK button opens `VerifyEmailCodeActivity`. When a
 * result with request code 4112 and RESULT_OK comes back, this screen reports RESULT_OK and
 * closes.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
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
import kotlinx.android.synthetic.main.activity_email_rebind.*
import retrofit2.Call
import retrofit2.Response

class EmailReBindActivity :  BaseActivity() {

    /**
     * Assigned only in `onSuccess`, so reading it before the first successful response would
     * throw; the OK callback is safe because the dialog is shown only after the assignment.
     */
    private lateinit var msgDialogFragment: MsgDialogFragment
    /**
     * Stays empty when the intent has no extras or no "re_bind_email" key.
     */
    private var reBindEmail = ""

    companion object {

        /**
         * When `activity` is null, the intent is still built but nothing is started. The caller
         * receives 4120 as the request code in its own `onActivityResult`.
         */
        fun start(activity: Activity?, reBindEmail: String) {
            val intent = Intent(activity, EmailReBindActivity::class.java)
            intent.putExtra("re_bind_email", reBindEmail)
            activity?.startActivityForResult(intent, 4120)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_rebind)
        setTransparentImmersionBar(email_rebind_title_bar)
        // Must run before `initView`, because `initView` shows `reBindEmail`.
        handlerIntent()
        initView()
        initListener()
    }

    private fun handlerIntent() {
        intent?.extras?.let {
            reBindEmail = it.getString("re_bind_email", "")
        }
    }

    private fun initListener() {
        email_rebind_title_bar.setOnBackClickListener(View.OnClickListener {
            finish()
        })

        rebind_email_txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Checks only for empty text, so any character, including a space, enables the
                // button.
                email_rebind_bt.isEnabled = rebind_email_txt.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        email_rebind_bt.setOnClickListener {
            getReBindEmailCode()
        }
    }

    private fun initView() {
        email_rebind_title_bar.setTitleText("Edit Email Address")
        rebind_email.text = reBindEmail
    }

    private fun getReBindEmailCode() {
        // Both callbacks hide this overlay again and stop the animation.
        email_rebind_loading_wrapper.visibility = View.VISIBLE
        email_rebind_loading_lav.playAnimation()
        // Captured once per request, so the OK handler in the success dialog uses this value even
        // if the field is edited while the request is in flight.
        val email = rebind_email_txt.text.toString()
        NetworkServices.getGuideService().getReBindEmailCode(email).enqueue(object : BaseNetRequest<NetResponse>() {
            override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                super.onResponseFailed(call, response)
                email_rebind_loading_wrapper.visibility = View.GONE
                email_rebind_loading_lav.cancelAnimation()
                // With a null response or no body, the callback only hides the loading overlay and
                // shows no notice.
                val resp = response?.body()
                if (resp != null) {
                    // error code 500: the entered address was not accepted
                    if (resp.errorcode == 500) {
                        email_rebind_notice_layout.showNotice("please enter your vaild email")
                    } else {
                        // A response with a null `msg` and a code other than 500 shows nothing.
                        resp.msg?.let {
                            email_rebind_notice_layout.showNotice(it)
                        }
                    }
                }
            }

            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                email_rebind_loading_wrapper.visibility = View.GONE
                email_rebind_loading_lav.cancelAnimation()
                val configInfo = MsgDialogFragment.MsgConfigInfo()
                val content = SpannableString(getString(R.string.authorization_email_warn))
                configInfo.content = content
                configInfo.okText = "OK"
                // Builds a `TravelUser` that carries only the requested email and opens
                // verification titled "Edit Email Address". It then dismisses the dialog.
                configInfo.okCallback = (object : MsgDialogFragment.OkButtonCallBack {
                    override fun onOkClick() {
                        val user = TravelUser()
                        user.setEmail(email)
                        VerifyEmailCodeActivity.start(this@EmailReBindActivity, user, "Edit Email Address", "")
                        msgDialogFragment.dismiss()
                    }
                })
                // Each success creates a new dialog and overwrites the field.
                msgDialogFragment = MsgDialogFragment.newInstance(configInfo)
                msgDialogFragment.show(supportFragmentManager, "")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This matches request code 4112, not the 4120 that `start` uses. Finishing with RESULT_OK
        // passes success back to whoever opened this screen.
        if (requestCode == 4112 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


}
