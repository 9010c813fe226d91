/*
 * Collects a new password twice, then either sets it for the current account or completes a
 * sign-up with the email and code passed in the launching intent. start() stores the request code
 * in a shared companion field before launching. initView() later reads that field to show either
 * the button that calls createPsw() or the one that calls signUp(). Both text fields drive button
 * enabling through toggleLoginBtnState(), and the click handlers compare the two entries before
 * any request is sent. Each request shows a loading overlay and hides it on reply, then either
 * finishes with RESULT_OK or shows a failure notice.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CreatePswRequest
import com.bralera.intl.yyn.network.model.SignUpRequest
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.account.view.NoticeLayout
import com.bralera.intl.yyn.ui.account.view.PwdVisibleEditText
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import retrofit2.Call
import retrofit2.Response

class CreatePswActivity: BaseActivity() {

    companion object {
        /**
         * Held in the companion, so every instance shares it and it keeps its value after the
         * screen closes. It stays 0 until start() or setStartCode() runs. With 0, no branch in
         * initView() matches, so the buttons and hints keep the visibility the layout declares.
         */
        private var startCode: Int = 0

        /**
         * Stores requestCode before launching so the new instance's initView() can read it; the
         * same number is also the request code the caller gets back with the result. With a null
         * activity the code is still stored but nothing is launched.
         */
        fun start(activity: Activity?, email: String, code: String, user: TravelUser? , requestCode: Int) {
            setStartCode(requestCode)
            activity?.let {
                val intent = Intent(it, CreatePswActivity::class.java)
                intent.putExtra("email", email)
                intent.putExtra("code", code)
                intent.putExtra("user_info", user)
                it.startActivityForResult(intent, requestCode)
            }

        }

        fun setStartCode(requestCode: Int){
            this.startCode = requestCode
        }
    }

    /**
     * Filled by handlerIntent() and left empty when the extra is missing; only signUp() sends
     * these two fields.
     */
    private var email: String = ""
    private var code: String = ""
    /**
     * Passed through unchanged: createPsw() hands this same object back in its result. It may be
     * null when the extra was absent.
     */
    private var user: TravelUser? = null

    /**
     * Sends only the first password field. On success the reply body is not read, and the result
     * carries the user taken from the intent rather than anything the server returned.
     */
    private fun createPsw() {
        findViewById<FrameLayout>(R.id.create_psw_loading_wrapper).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.create_psw_loading_lav).playAnimation()

        val travelService = NetworkServices.getGuideService()
        travelService.createPassword(CreatePswRequest(findViewById<PwdVisibleEditText>(R.id.pwd_txt).text.toString())).enqueue(object : BaseNetRequest<NetResponse>(){
            override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
                super.onSuccess(call, response)
                findViewById<FrameLayout>(R.id.create_psw_loading_wrapper).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.create_psw_loading_lav).cancelAnimation()
                this@CreatePswActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("user_info", user)
                })
                this@CreatePswActivity.finish()
            }

            override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
                super.onResponseFailed(call, response)
                findViewById<FrameLayout>(R.id.create_psw_loading_wrapper).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.create_psw_loading_lav).cancelAnimation()
                // When the response or its body is null, the overlay is hidden but no notice
                // appears. Error code 50813 gets a fixed password-format hint, and any other code
                // shows the server's own msg.
                response?.body()?.let {result ->
                    if (result.errorcode == 50813) {
                        findViewById<NoticeLayout>(R.id.create_notice_layout).showFailNotice("Please check the password format and try again.")
                    } else {
                        findViewById<NoticeLayout>(R.id.create_notice_layout).showFailNotice(result.msg)
                    }
                }
            }
        })
    }

    /**
     * Runs before setContentView() because it only reads the intent. The fields must be set before
     * any button can trigger a request.
     */
    private fun handlerIntent() {
        intent.getStringExtra("email")?.let {
            this.email = it
        }
        intent.getStringExtra("code")?.let {
            this.code = it
        }
        this.user = intent.getParcelableExtra("user_info")
    }

    /**
     * Builds the request from the launching intent's email and code, an empty second argument and
     * the first password field.
     */
    private fun signUp() {
        findViewById<FrameLayout>(R.id.create_psw_loading_wrapper).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.create_psw_loading_lav).playAnimation()

        val travelService = NetworkServices.getGuideService()
        travelService.signUp(SignUpRequest(email, "", code, findViewById<PwdVisibleEditText>(R.id.pwd_txt).text.toString())).enqueue(object : BaseNetRequest<TravelUserResp>(){
            override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
                super.onSuccess(call, response)
                findViewById<FrameLayout>(R.id.create_psw_loading_wrapper).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.create_psw_loading_lav).cancelAnimation()
                // Finishes only when the body carries user data, which is handed to LoginManager
                // before the result is set. If data is null, the overlay is hidden and the screen
                // stays open with no message.
                response.body()?.data?.let {
                    LoginManager.getInstance().onLoginSuccess(it, "")
                    setResult(Activity.RESULT_OK)
                    this@CreatePswActivity.finish()
                }
            }

            // Same failure handling as createPsw(): 50813 maps to the format hint, other codes
            // show msg, and a missing body shows nothing.
            override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
                super.onResponseFailed(call, response)
                findViewById<FrameLayout>(R.id.create_psw_loading_wrapper).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.create_psw_loading_lav).cancelAnimation()
                response?.body()?.let {result ->
                    if (result.errorcode == 50813) {
                        findViewById<NoticeLayout>(R.id.create_notice_layout).showFailNotice("Please check the password format and try again.")
                    } else {
                        findViewById<NoticeLayout>(R.id.create_notice_layout).showFailNotice(result.msg)
                    }
                }
            }
        })
    }

    /**
     * Both buttons follow one rule: enabled only when neither field is empty. Matching is not
     * checked here. For example, "abc" and "abd" enable the button, and the click handler then
     * rejects them. The hidden button's state is updated as well.
     */
    private fun toggleLoginBtnState() {
        findViewById<Button>(R.id.login_create_psw_bt).isEnabled = findViewById<PwdVisibleEditText>(R.id.pwd_txt).text.toString().isNotEmpty()
                && findViewById<PwdVisibleEditText>(R.id.confirm_pwd_txt).text.toString().isNotEmpty()

        findViewById<Button>(R.id.create_psw_bt).isEnabled = findViewById<PwdVisibleEditText>(R.id.pwd_txt).text.toString().isNotEmpty()
                && findViewById<PwdVisibleEditText>(R.id.confirm_pwd_txt).text.toString().isNotEmpty()
    }

    private fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.create_psw_title_bar).setOnBackClickListener(View.OnClickListener {
            finish()
        })

        // Only afterTextChanged reacts, so the state is recomputed once per edit from the current
        // text of both fields.
        findViewById<PwdVisibleEditText>(R.id.pwd_txt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                toggleLoginBtnState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        findViewById<PwdVisibleEditText>(R.id.confirm_pwd_txt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                toggleLoginBtnState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Routes to createPsw(), the button shown for start codes 4115 and 4130. The two entries
        // must be exactly equal, including case and spaces, before any request is made.
        findViewById<Button>(R.id.login_create_psw_bt).setOnClickListener {
            if (findViewById<PwdVisibleEditText>(R.id.pwd_txt).text.toString() == findViewById<PwdVisibleEditText>(R.id.confirm_pwd_txt).text.toString()) {
                createPsw()
            } else {
                findViewById<NoticeLayout>(R.id.create_notice_layout).showFailNotice("Please ensure the consistency of the passwords and try again.")
            }
        }

        // Routes to signUp(), the button shown only for start code 4114, under the same
        // exact-match check.
        findViewById<Button>(R.id.create_psw_bt).setOnClickListener {
            if (findViewById<PwdVisibleEditText>(R.id.pwd_txt).text.toString() == findViewById<PwdVisibleEditText>(R.id.confirm_pwd_txt).text.toString()) {
                signUp()
            } else {
                findViewById<NoticeLayout>(R.id.create_notice_layout).showFailNotice("Please ensure the consistency of the passwords and try again.")
            }
        }
    }

    private fun initView() {
        findViewById<ImmersionTitleBar>(R.id.create_psw_title_bar).setTitleText(R.string.login_login_psw_tips_txt)
        findViewById<TextView>(R.id.sign_up_hint_1).apply {

            val service = getString(R.string.app_service_agreement)
            val privacy = getString(R.string.app_privacy_policy)

            val color = ContextCompat.getColor(this@CreatePswActivity, R.color.color_term_privacy)
            val bgColor = ContextCompat.getColor(this@CreatePswActivity, R.color.highlight_background_term_privacy)

            // Without LinkMovementMethod, the click spans added below would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()

            val pageStart = StartupManager.pageStartData
            // When no startup data is available, the hint keeps the layout's text and the terms
            // are not clickable.
            if(pageStart != null){

                val spannableString = SpannableString(getString(R.string.sign_up_activity_sign_up_hint, service, privacy))

                // Each call marks one term inside the formatted hint with the link colors. Tapping
                // it opens the matching URL from pageStart in a web view titled with that term.
                setClickSpannable(spannableString, service, color, bgColor, true) {
                    BaseWebViewActivity.startIntent(this@CreatePswActivity, pageStart.privacyPolicy.serviceUrl, service)
                }

                setClickSpannable(spannableString, privacy, color, bgColor, true) {
                    BaseWebViewActivity.startIntent(this@CreatePswActivity, pageStart.privacyPolicy.privacyUrl, privacy)
                }

                text = spannableString
            }
        }

        // The request code given to start() selects which buttons and hints are shown
        when (startCode) {
            // Same visibility as 4130, plus a success notice shown as soon as the screen opens.
            4115 -> {
                findViewById<NoticeLayout>(R.id.create_notice_layout).showSuccessNotice("Email binding successfully. ")

                findViewById<Button>(R.id.login_create_psw_bt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.sign_up_hint).visibility = View.GONE
                findViewById<TextView>(R.id.sign_up_hint_1).visibility = View.GONE
                findViewById<Button>(R.id.create_psw_bt).visibility = View.GONE
            }
            // Only this code shows the sign-up button and both hint lines, including the clickable
            // terms.
            4114 -> {
                findViewById<Button>(R.id.login_create_psw_bt).visibility = View.GONE
                findViewById<TextView>(R.id.sign_up_hint).visibility = View.VISIBLE
                findViewById<TextView>(R.id.sign_up_hint_1).visibility = View.VISIBLE
                findViewById<Button>(R.id.create_psw_bt).visibility = View.VISIBLE
            }
            4130 -> {
                findViewById<Button>(R.id.login_create_psw_bt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.sign_up_hint).visibility = View.GONE
                findViewById<TextView>(R.id.sign_up_hint_1).visibility = View.GONE
                findViewById<Button>(R.id.create_psw_bt).visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlerIntent()
        // Must come before initView() and initListener(). Both look up views from this layout and
        // would fail on null views otherwise.
        setContentView(R.layout.activity_create_psw_layout)
        setTransparentImmersionBar(findViewById(R.id.create_psw_title_bar))

        initView()
        initListener()
    }

}
