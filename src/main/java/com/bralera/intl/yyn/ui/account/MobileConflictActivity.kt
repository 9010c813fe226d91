/*
 * Shows the existing account that already uses a phone number the user is trying to bind, and lets
 * the user confirm the bind anyway. start packs the phone, verification code and conflicting
 * account into an Intent and launches this screen for a result. onCreate reads those extras before
 * building the views, because initView and the bind request both depend on them. Confirming sends
 * one bind request: success logs in with the returned user and returns RESULT_OK, while failure
 * keeps the screen open and shows the server's message.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.BindPhone
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.NoticeLayout
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import retrofit2.Call
import retrofit2.Response

/**
 *  手机号码冲突
 */
class MobileConflictActivity : BaseActivity() {


    /**
     * Set from the "ClashResult" extra; its email decides what initView shows, and its affirmId
     * goes into the bind request.
     */
    private lateinit var clashResult: TravelUser

    /**
     * Both fall back to an empty string when the extra is missing.
     */
    private lateinit var mobile: String
    private lateinit var code: String

    companion object {
        /**
         * Does nothing when activity is null; the caller gets request code 4113 back, with
         * RESULT_OK only after a successful bind.
         */
        fun start(activity: Activity?, mobile: String, code: String, clashResult: TravelUser) {
            activity?.run {
                val intent = Intent(this, MobileConflictActivity::class.java)
                intent.putExtra("ClashResult", clashResult)
                intent.putExtra("mobile", mobile)
                intent.putExtra("code", code)
                activity.startActivityForResult(intent, 4113)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which reads clashResult, and before any bind request.
        handlerIntent()
        setContentView(R.layout.activity_mobile_conflict)
        setWhiteImmersionBar(findViewById(R.id.mobile_conflict_title_bar))
        initView()
        initListener()
    }

    private fun handlerIntent() {
        // The non-null cast throws if the extra is absent or is not a TravelUser.
        clashResult = intent?.extras?.get("ClashResult") as TravelUser
        code = intent?.extras?.getString("code") ?: ""
        mobile = intent?.extras?.getString("mobile") ?: ""
    }

    private fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.mobile_conflict_title_bar).setOnBackClickListener(View.OnClickListener {
            // Finishing here sets no result, so the caller sees the default canceled result.
            finish()
        })
        findViewById<TextView>(R.id.mobile_conflict_bt).setOnClickListener(View.OnClickListener {
            confirmBindPhone()
        })


    }

    private fun initView() {
        if (this::clashResult.isInitialized) {
            // 绑定邮箱的情况
            if (!clashResult.email.isNullOrEmpty()) {
                // When the conflicting account has an email, only that email is shown, and the
                // avatar and nickname are hidden.
                findViewById<TextView>(R.id.mobile_conflict_text).text = clashResult.email
                findViewById<TextView>(R.id.mobile_conflict_text).visibility = View.VISIBLE
                findViewById<AsyncImageView>(R.id.mobile_conflict_avatar).visibility = View.GONE
                findViewById<TextView>(R.id.mobile_conflict_name).visibility = View.GONE
            } else {
                // Without an email, the avatar (with a default drawable) and nickname identify the
                // account instead, and the email text is hidden.
                findViewById<AsyncImageView>(R.id.mobile_conflict_avatar)
                        .setUrl(clashResult.head_img_url, R.drawable.icon_avatar_default_account)
                findViewById<TextView>(R.id.mobile_conflict_name).text = clashResult.nick

                findViewById<TextView>(R.id.mobile_conflict_text).visibility = View.GONE
                findViewById<AsyncImageView>(R.id.mobile_conflict_avatar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mobile_conflict_name).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 确认绑定手机号
     */
    private fun confirmBindPhone() {
        // The loading overlay stays up until one of the two callbacks below hides it.
        findViewById<FrameLayout>(R.id.mobile_conflict_loading_wrapper).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.mobile_conflict_loading_lav).playAnimation()

        // affirmId from the conflicting account goes with the phone and code.
        NetworkServices.getGuideService().bindPhone(BindPhone(mobile, code, clashResult.affirmId))
                .enqueue(object : BaseNetRequest<TravelUserResp>() {
                    override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                        super.onSuccess(call, response)
                        findViewById<FrameLayout>(R.id.mobile_conflict_loading_wrapper).visibility = View.GONE
                        findViewById<LottieAnimationView>(R.id.mobile_conflict_loading_lav).cancelAnimation()
                        // If the body or its data is null, the login state is not updated, but the
                        // screen still returns RESULT_OK and closes.
                        response.body()?.data?.let {
                            LoginManager.getInstance().onLoginSuccess(it, "")
                        }

                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
                        super.onResponseFailed(call, response)
                        findViewById<FrameLayout>(R.id.mobile_conflict_loading_wrapper).visibility = View.GONE
                        findViewById<LottieAnimationView>(R.id.mobile_conflict_loading_lav).cancelAnimation()
                        // With no message in the body, the overlay is hidden and no notice
                        // appears.
                        response?.body()?.msg?.let {
                            findViewById<NoticeLayout>(R.id.mobile_conflict_notice_layout).showNotice(it)
                        }
                    }
                })
    }

}
