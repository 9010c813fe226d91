/*
 * Shows the existing account that clashes with the user's login, and on confirmation binds an
 * email to that account through a network call before returning the resulting user to the caller.
 * The companion start() packs the two users, login type and code into intent extras, and
 * handlerIntent() reads them back before the view is built. initView() then picks which of the
 * avatar, name and masked phone widgets appear, based on loginType. The confirm button calls
 * confirmBindEmail(), which shows a loading overlay and enqueues BindEmailCallback. For "MOBILE"
 * and "WEIXIN" the callback shows a dialog whose OK listener finishes with RESULT_OK and a
 * "user_info" extra; any other login type finishes at once with that result.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.model.user.TravelUserResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.BindEmail
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.MsgDialogFragment
import com.bralera.intl.yyn.ui.account.view.NoticeLayout
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import retrofit2.Call
import retrofit2.Response

class AccountConflictActivity : BaseActivity() {

    /**
     * Assigned only in onSuccess, right after the dialog is shown. The OK listeners dismiss it, so
     * they depend on that assignment having happened first.
     */
    private lateinit var msgDialogFragment: MsgDialogFragment
    /**
     * The account that already holds the identity. Its email and affirmId form the bind request,
     * and its profile fields drive initView.
     */
    private lateinit var clashResult: TravelUser
    /**
     * The signed-in user. It is read only when building the success dialog.
     */
    private lateinit var currentUser: TravelUser
    /**
     * "MOBILE" and "WEIXIN" each get their own display and success branch. Any other value,
     * including the empty string used when the extra is missing, takes the else branches.
     */
    private lateinit var loginType: String
    private lateinit var code: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because initView reads the fields set here.
        handlerIntent()
        setContentView(2131492894)
        setWhiteImmersionBar(findViewById(R.id.account_conflict_title_bar))
        initView()
        initListener()
    }

    /**
     * The loading overlay and animation started here are stopped only by BindEmailCallback. The
     * affirmId!! throws before any request is sent if the clashing account has no affirmId.
     */
    private fun confirmBindEmail() {
        val loadingWrapper = findViewById<FrameLayout>(R.id.account_conflict_loading_wrapper)
        loadingWrapper.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.account_conflict_loading_lav).playAnimation()
        NetworkServices.getGuideService().bindEmail(BindEmail(clashResult.email, code, clashResult.affirmId!!))
                .enqueue(BindEmailCallback())
    }

    private fun handlerIntent() {
        // The non-null casts throw when an extra is missing or of another type, so callers need to
        // launch through start(), which puts both users.
        clashResult = intent?.extras?.get("ClashResult") as TravelUser
        currentUser = intent?.extras?.get("current_user") as TravelUser
        // Missing strings fall back to empty rather than failing.
        loginType = intent?.extras?.getString("login_type") ?: ""
        code = intent?.extras?.getString("code") ?: ""
    }

    private fun initListener() {
        // Back finishes without calling setResult, so the caller receives Android's default
        // RESULT_CANCELED.
        findViewById<ImmersionTitleBar>(R.id.account_conflict_title_bar).setOnBackClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.account_conflict_bt).setOnClickListener {
            confirmBindEmail()
        }
    }

    private fun initView () {
        // handlerIntent either assigns clashResult or throws, so this check passes whenever
        // initView is reached from onCreate.
        if (::clashResult.isInitialized) {
            when(loginType) {
                "MOBILE" -> {
                    // With a mobile number, only the masked number is shown. Without one, the
                    // avatar and a display name are shown instead.
                    if (clashResult.mobile.length > 0) {
                        findViewById<AsyncImageView>(R.id.account_conflict_avatar).visibility = View.GONE
                        findViewById<TextView>(R.id.account_conflict_name).visibility = View.GONE
                        findViewById<TextView>(R.id.account_conflict_phone).apply {
                            visibility = View.VISIBLE
                            // replaceRange(6,10,...) needs at least ten characters. For example,
                            // "13812345678" becomes "138123 **** 5678".
                            text = clashResult?.mobile?.replaceRange(6,10," **** ").toString()
                        }
                    } else {
                        findViewById<AsyncImageView>(R.id.account_conflict_avatar).apply {
                            visibility = View.VISIBLE
                            setUrl(clashResult?.head_img_url, 2131231371)
                        }
                        findViewById<TextView>(R.id.account_conflict_name).apply {
                            visibility = View.VISIBLE
                            // The nickname is preferred, and a null or empty nick falls back to
                            // name.
                            text = if (clashResult?.nick.isNullOrEmpty()) clashResult?.name ?: "" else clashResult?.nick ?: ""
                        }
                        findViewById<TextView>(R.id.account_conflict_phone).visibility = View.GONE
                    }
                }
                "WEIXIN" -> {
                    findViewById<AsyncImageView>(R.id.account_conflict_avatar).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.account_conflict_name).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.account_conflict_phone).visibility = View.GONE
                    // Starts from the account's own profile, which a matching WeChat binding can
                    // then override.
                    var avatar = clashResult.head_img_url
                    var nick = if (clashResult.nick.length > 0) clashResult.nick else clashResult.name
                    // Every matching entry overwrites avatar and nick, so the last match in the
                    // list wins.
                    clashResult.thirdPlatformBinds.forEach {
                        if (it.platform == "weChat" && it.clientId == "YOUR_WECHAT_APP_ID") {
                            avatar = it.avatar
                            nick = it.nick
                        }
                    }
                    findViewById<AsyncImageView>(R.id.account_conflict_avatar).setUrl(avatar, 2131231371)
                    findViewById<TextView>(R.id.account_conflict_name).text = nick
                }
                else -> {
                    // Only this branch changes the first hint text, replacing it with a string
                    // resource.
                    findViewById<TextView>(R.id.account_conflict_hint_1).text = getString(2131755037)
                    findViewById<AsyncImageView>(R.id.account_conflict_avatar).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.account_conflict_name).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.account_conflict_phone).visibility = View.GONE
                    // Checked in priority order: an avatar URL shows the picture plus name, then a
                    // mobile number shows the masked number in the name field, with no URL set on
                    // the visible avatar. Otherwise only the name is shown.
                    if (clashResult.head_img_url.length > 0) {
                        findViewById<AsyncImageView>(R.id.account_conflict_avatar).setUrl(clashResult?.head_img_url, 2131231371)
                        findViewById<TextView>(R.id.account_conflict_name).text = if (clashResult?.nick.isNullOrEmpty()) clashResult?.name ?: "" else clashResult?.nick ?: ""
                    } else if (clashResult.mobile.length > 0){
                        findViewById<TextView>(R.id.account_conflict_name).text = clashResult?.mobile?.replaceRange(6,10," **** ").toString()
                    } else {
                        findViewById<TextView>(R.id.account_conflict_name).text = if (clashResult?.nick.isNullOrEmpty()) clashResult?.name ?: "" else clashResult?.nick ?: ""
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Does nothing when activity is null. The caller receives the outcome in onActivityResult
         * under request code 4113, with the user under "user_info" when the result is RESULT_OK.
         */
        fun start(
            activity: Activity?,
            code: String,
            clashResult: TravelUser,
            currentUser: TravelUser,
            loginType: String
        ) {
            activity?.let {
                val intent = Intent(it, AccountConflictActivity::class.java)
                intent.putExtra("ClashResult", clashResult)
                intent.putExtra("current_user", currentUser)
                intent.putExtra("login_type", loginType)
                intent.putExtra("code", code)
                it.startActivityForResult(intent, 4113)
            }
        }

    }

    /**
     * Declared inner so that it can reach the activity's views, fields and setResult.
     */
    inner class BindEmailCallback : BaseNetRequest<TravelUserResp>() {
        /**
         * On failure the overlay is hidden and the screen stays open, so the button can be pressed
         * again. A notice appears only when the failed response's body carries a msg.
         */
        override fun onResponseFailed(call: Call<TravelUserResp>, response: Response<TravelUserResp>?) {
            super.onResponseFailed(call, response)
            val loadingWrapper = findViewById<FrameLayout>(R.id.account_conflict_loading_wrapper)
            loadingWrapper.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.account_conflict_loading_lav).cancelAnimation()
            response?.body()?.msg?.let {
                findViewById<NoticeLayout>(R.id.account_conflict_notice_layout).showNotice(it)
            }
        }

        override fun onSuccess(call: Call<TravelUserResp>, response: Response<TravelUserResp>) {
            super.onSuccess(call, response)
            val loadingWrapper = findViewById<FrameLayout>(R.id.account_conflict_loading_wrapper)
            loadingWrapper.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.account_conflict_loading_lav).cancelAnimation()
            // A null body or null data hides the overlay but leaves the screen as it is, with no
            // result set.
            response.body()?.data?.let {
                when(loginType) {
                    "MOBILE" -> {
                        val msgConfigInfo = MsgDialogFragment.MsgConfigInfo()
                        msgConfigInfo.content = SpannableString("The email address and phone number are bound successfully.")
                        // The dialog title masks the signed-in user's mobile using the same
                        // ten-character rule as the display code.
                        msgConfigInfo.title = currentUser.mobile.replaceRange(6,10," **** ").toString()
                        msgConfigInfo.okText = "OK"
                        msgConfigInfo.okCallback = MobileConfirmListener(it)
                        val newMsgDialogFragment = MsgDialogFragment.newInstance(msgConfigInfo)
                        newMsgDialogFragment.show(supportFragmentManager,"")
                        msgDialogFragment = newMsgDialogFragment
                    }
                    "WEIXIN" -> {
                        val msgConfigInfo = MsgDialogFragment.MsgConfigInfo()
                        // If no binding matches, avatarUrl and avatarName are left unset on the
                        // dialog config.
                        currentUser.thirdPlatformBinds.forEach {
                            if (it.platform == "weChat" && it.clientId == "YOUR_WECHAT_APP_ID") {
                                msgConfigInfo.avatarUrl = it.avatar
                                msgConfigInfo.avatarName = it.nick
                            }
                        }
                        msgConfigInfo.content = SpannableString("The email address and WeChat ID are bound successfully.")
                        msgConfigInfo.okText = "OK"
                        msgConfigInfo.okCallback = WeChatConfirmListener(it)
                        val newMsgDialogFragment = MsgDialogFragment.newInstance(msgConfigInfo)
                        newMsgDialogFragment.show(supportFragmentManager,"")
                        msgDialogFragment = newMsgDialogFragment
                    }
                    else -> {
                        // Other login types skip the dialog and return the bound user immediately.
                        val intent = Intent()
                        intent.putExtra("user_info", it)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
        /**
         * Holds the user from the response, so the result is sent only after OK is tapped. It
         * dismisses the dialog stored in msgDialogFragment before finishing.
         */
        inner class WeChatConfirmListener(private val user: TravelUser) : MsgDialogFragment.OkButtonCallBack {
            override fun onOkClick() {
                msgDialogFragment.dismiss()
                val intent = Intent()
                intent.putExtra("user_info", user)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        /**
         * Has the same body as WeChatConfirmListener: it dismisses the stored dialog, then returns
         * the bound user as RESULT_OK.
         */
        inner class MobileConfirmListener(private val user: TravelUser) : MsgDialogFragment.OkButtonCallBack {
            override fun onOkClick() {
                msgDialogFragment.dismiss()
                val intent = Intent()
                intent.putExtra("user_info", user)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
