/*
 * Lets a user enter an email address, asks the server to send a bind code to it, then confirms in
 * a dialog and opens VerifyEmailCodeActivity with the user now carrying that email. Callers launch
 * it through start(), which passes the user and login type as extras and waits for a result. When
 * a result for request code 4112 comes back OK, this screen returns OK to its own caller and
 * closes. A loading overlay covers the screen while the request runs and is hidden in both the
 * success and failure callbacks.
 */
package com.bralera.intl.yyn.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.account.view.MsgDialogFragment
import kotlinx.android.synthetic.main.activity_email_bind.*
import retrofit2.Call
import retrofit2.Response

class EmailBindActivity: BaseActivity() {
  /**
   * Defaults to empty when the extra is missing, so the "WEIXIN" check in initView simply fails.
   */
  private var loginType: String = ""
  /**
   * Assigned only in onSuccess, before the dialog can be shown, so its OK callback always finds it
   * set.
   */
  private lateinit var msgDialogFragment: MsgDialogFragment

  private lateinit var user: TravelUser

  companion object {
    fun start(session: Activity?, user: TravelUser, loginType: String) {
      val intent = Intent(session, EmailBindActivity::class.java)
      intent.putExtra("user_info", user)
      intent.putExtra("login_type", loginType)
      // If session is null, the safe call means nothing is launched.
      session?.startActivityForResult(intent, 4120)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(2131492919)

    setTransparentImmersionBar(email_bind_title_bar)

    // Must run before initView, which reads user and loginType.
    handlerIntent()
    initView()
    initListener()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 4112 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  private fun handlerIntent() {
    // The extra is required: a missing user_info makes this cast throw.
    user = intent?.extras?.get("user_info") as TravelUser
    loginType = intent?.extras?.getString("login_type") ?: ""
  }

  private fun initListener() {
    email_bind_title_bar.setOnBackClickListener {
      finish()
    }
    bind_email_txt.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(s: Editable) {
        // Only empty input is blocked here; the address format is checked by the server.
        email_bind_bt.isEnabled = bind_email_txt.text.toString().isNotEmpty()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })
    email_bind_bt.setOnClickListener {
      getBindEmailCode()
    }
  }

  /**
   * 绑定邮箱
   *
   */
  private fun getBindEmailCode() {
    email_bind_loading_wrapper.visibility = View.VISIBLE
    email_bind_loading_lav.playAnimation()
    // Read once when the request is sent, so later edits do not change the email the callback
    // stores on the user.
    val email = bind_email_txt.text.toString()

    NetworkServices.getGuideService().getBindEmailCode(email).enqueue(object : BaseNetRequest<NetResponse>() {

      override fun onResponseFailed(call: Call<NetResponse>, response: Response<NetResponse>?) {
        super.onResponseFailed(call, response)
        email_bind_loading_wrapper.visibility = View.GONE
        email_bind_loading_lav.cancelAnimation()
        response?.body()?.run {
          // Error code 500 shows a fixed message; any other failure shows the server's msg if
          // there is one. A missing body shows nothing.
          if (this.errorcode == 500) {
            email_bind_notice_layout.showNotice("please enter your vaild email")
          } else {
            msg?.let {
              email_bind_notice_layout.showNotice(it)
            }
          }
        }
      }

      override fun onSuccess(call: Call<NetResponse>, response: Response<NetResponse>) {
        super.onSuccess(call, response)

        email_bind_loading_wrapper.visibility = View.GONE
        email_bind_loading_lav.cancelAnimation()

        val msg = MsgDialogFragment.MsgConfigInfo()
        msg.content = SpannableString(getString(2131755190))
        msg.okText = "OK"
        msg.okCallback = (object: MsgDialogFragment.OkButtonCallBack {
          override fun onOkClick() {
            // The email is stored on the user only after the user confirms the dialog.
            user.email = email
            VerifyEmailCodeActivity.start(this@EmailBindActivity, user, "Bind Email", loginType)
            msgDialogFragment.dismiss()
          }
        })
        msgDialogFragment = MsgDialogFragment.newInstance(msg).apply {
          show(supportFragmentManager, "")
        }

      }

    })
  }

  private fun initView() {
    // The avatar and name are shown only for the "WEIXIN" login type.
    if (this::user.isInitialized && loginType == "WEIXIN") {
      layout_avatar.setUrl(user.head_img_url)
      // Falls back to name when nick is empty.
      layout_avatar_name.text = if (user.nick.isNotEmpty()) user.nick else user.name
      layout_avatar.visibility = View.VISIBLE
      layout_avatar_name.visibility = View.VISIBLE
    }
  }
}
