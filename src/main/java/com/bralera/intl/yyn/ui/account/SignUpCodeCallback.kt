/*
 * Handles the reply to the sign-up code request for one SignUpActivity and one email address.
 * Success and failure both first hide the activity's loading overlay and stop its animation. On
 * success it shows a dialog whose OK button opens VerifyEmailCodeActivity for the email. On
 * failure it picks a dialog or an inline notice based on the response's error code. Every dialog
 * it shows is stored in activity.msgDialogFragment, and the dialog's own buttons use that field to
 * dismiss it.
 */
package com.bralera.intl.yyn.ui.account

import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.ui.account.view.MsgDialogFragment
import com.bralera.intl.yyn.ui.account.view.NoticeLayout

import retrofit2.Call
import retrofit2.Response

/**
 * Keeps the activity and the requested email so the success dialog can pass the email on.
 */
class SignUpCodeCallback(private val activity: SignUpActivity,
                         private val email: String) : BaseNetRequest<NetResponse>() {
    override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
        super.onSuccess(call, response)
        val layout = activity.findViewById<FrameLayout>(R.id.sign_up_loading_wrapper)
        layout.visibility = View.GONE

        val view = activity.findViewById<LottieAnimationView>(R.id.sign_up_loading_lav)
        view.cancelAnimation()

        val msgConfigInfo = MsgDialogFragment.MsgConfigInfo()
        msgConfigInfo.content = SpannableString(activity.getString(R.string.account_activity_sign_up_success))
        msgConfigInfo.okText = "OK"
        msgConfigInfo.okCallback = (object : MsgDialogFragment.OkButtonCallBack {
            override fun onOkClick() {
                // A fresh TravelUser with only the email set is handed to VerifyEmailCodeActivity.
                val user = TravelUser()
                user.email = email
                VerifyEmailCodeActivity.start(activity, user, "Sign Up", "")
                activity.msgDialogFragment.dismiss()
            }

        })
        val dialog = MsgDialogFragment.newInstance(msgConfigInfo)
        dialog.show(activity.supportFragmentManager, "")
        // Assigned right after show. The OK handler reads it only later, on click, and by then it
        // holds this dialog.
        activity.msgDialogFragment = dialog
    }

    override fun onResponseFailed(call: Call<NetResponse>, r: Response<NetResponse>?) {
        super.onResponseFailed(call, r)
        val layout = activity.findViewById<FrameLayout>(R.id.sign_up_loading_wrapper)
        layout.visibility = View.GONE

        val view = activity.findViewById<LottieAnimationView>(R.id.sign_up_loading_lav)
        view.cancelAnimation()

        // With no response or no parsed body, nothing happens beyond hiding the overlay.
        r?.let {
            val response = r.body()
            response?.let {
                when (response.errorcode) {
                    // Error 50807 shows a dialog whose text holds a clickable forgot-password
                    // link. Tapping the link opens ForgotPswActivity for a result and closes the
                    // dialog, while the OK button only closes it.
                    50807 -> {
                        val forgotPsw = activity.resources.getString(R.string.forgot_password)
                        val color = ContextCompat.getColor(activity, R.color.color_65ccd2)
                        val bgColor = ContextCompat.getColor(activity, R.color.color_20cccccc)
                        val spanStr = SpannableString(activity.resources.getString(R.string.account_activity_sign_up_error, forgotPsw))
                        setClickSpannable(spanStr, forgotPsw, color, bgColor, underline = true, click = {
                            ForgotPswActivity.startForResult(activity)
                            activity.msgDialogFragment.dismiss()
                        })

                        val msgConfigInfo = MsgDialogFragment.MsgConfigInfo()
                        msgConfigInfo.content = spanStr
                        msgConfigInfo.okText = "Try again"
                        msgConfigInfo.okCallback = (object : MsgDialogFragment.OkButtonCallBack {
                            override fun onOkClick() {
                                activity.msgDialogFragment.dismiss()
                            }

                        })
                        val dialog = MsgDialogFragment.newInstance(msgConfigInfo)
                        dialog.show(activity.supportFragmentManager, "")
                        activity.msgDialogFragment = dialog
                    }
                    // Error 500 shows a fixed notice in the screen's notice layout instead of a
                    // dialog.
                    500 -> activity.findViewById<NoticeLayout>(R.id.sign_up_notice_layout).showNotice("please enter your vaild email")
                    else -> response.msg?.let {
                        activity.findViewById<NoticeLayout>(R.id.sign_up_notice_layout).showNotice(it)
                    }
                }
            }
        }

    }
}
