/*
 * Screen that takes a third-party account from its launch intent and shows either that account's
 * email or its avatar and nickname. When the button is tapped, it asks the server to bind that
 * account. On success it adds the returned binding to the logged-in user, re-runs login success
 * with that user and closes with RESULT_OK. On failure it shows the server message and stays open.
 * The intent must be read before the views are filled.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.BindThirdAccount
import com.bralera.intl.yyn.network.model.BindThirdAccountReps
import com.bralera.intl.yyn.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_wechat_conflict.*
import retrofit2.Call
import retrofit2.Response

class WeChatConflictActivity : BaseActivity() {

    companion object {
        /**
         * Does nothing when context is null; the extra key must match the one read in
         * handlerIntent.
         */
        fun start(context: Activity?, thirdAccount: BindThirdAccount?) {
            if (context == null) return
            val intent = Intent(context, WeChatConflictActivity::class.java)
            intent.putExtra("third_platform_info", thirdAccount)
            // request code for the WeChat conflict result
            context.startActivityForResult(intent, 4113)
        }
    }

    /**
     * Set once in handlerIntent and later read by initView and confirmBindWeChat.
     */
    private lateinit var bindThirdAccount: BindThirdAccount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initView so the account is available when the views are filled.
        handlerIntent()
        setContentView(R.layout.activity_wechat_conflict)
        setWhiteImmersionBar(we_chat_conflict_title_bar)
        initView()
        initListener()
    }

    private fun handlerIntent() {
        // Requires the extra: the non-null cast throws when it is absent.
        bindThirdAccount = intent?.extras?.get("third_platform_info") as BindThirdAccount
    }

    private fun initListener() {
        we_chat_conflict_title_bar.setOnBackClickListener {
            // Going back also reports RESULT_OK, the same code a successful bind returns.
            setResult(Activity.RESULT_OK)
            finish()
        }
        we_chat_conflict_bt.setOnClickListener {
            confirmBindWeChat()
        }
    }

    private fun initView() {
        if (::bindThirdAccount.isInitialized) {
            // An account with an email shows only the email text; otherwise it shows the avatar,
            // falling back to the default icon, and the nickname.
            if (bindThirdAccount.email.isNullOrEmpty()) {
                we_chat_conflict_avatar.setUrl(bindThirdAccount.avatar, R.mipmap.default_ic_avatar)
                we_chat_conflict_name.text = bindThirdAccount.nick
                we_chat_conflict_text.visibility = View.GONE
                we_chat_conflict_avatar.visibility = View.VISIBLE
                we_chat_conflict_name.visibility = View.VISIBLE
            } else {
                we_chat_conflict_avatar.visibility = View.GONE
                we_chat_conflict_name.visibility = View.GONE
                we_chat_conflict_text.text = bindThirdAccount.email
                we_chat_conflict_text.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 微信登陆冲突，确认解决
     */
    private fun confirmBindWeChat() {
        // The loading overlay stays visible until one of the callbacks below hides it.
        we_chat_conflict_loading_wrapper.visibility = View.VISIBLE
        we_chat_conflict_loading_lav.playAnimation()
        val travelService = NetworkServices.getGuideService()
        travelService.bindThirdAccount(bindThirdAccount).enqueue(object : BaseNetRequest<BindThirdAccountReps>() {
            override fun onResponseFailed(call: Call<BindThirdAccountReps>, response: Response<BindThirdAccountReps>?) {
                super.onResponseFailed(call, response)
                we_chat_conflict_loading_wrapper.visibility = View.GONE
                we_chat_conflict_loading_lav.cancelAnimation()
                // The notice appears only when the error body carries a msg, and the screen stays
                // open for another try.
                response?.body()?.msg?.let {
                    we_chat_conflict_notice_layout.showNotice(it)
                }
            }

            override fun onSuccess(call: Call<BindThirdAccountReps>, response: Response<BindThirdAccountReps>) {
                super.onSuccess(call, response)
                we_chat_conflict_loading_wrapper.visibility = View.GONE
                we_chat_conflict_loading_lav.cancelAnimation()
                // The user is updated only when the response has data, but the screen still
                // finishes with RESULT_OK either way.
                response.body()?.data?.let {
                    val user = LoginManager.getInstance().user
                    user.thirdPlatformBinds.add(it)
                    LoginManager.getInstance().onLoginSuccess(user, "")
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

}
