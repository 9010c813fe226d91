package com.bralera.intl.yyn.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.TitleBar

/**
 * Account screen of the logged-in user: avatar, nick, email and phone, a tap on the nick opens the
 * nick editor, one on the phone or e-mail the screen that binds or changes it, and the logout
 * button signs the user out and closes the screen.
 */
class AccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        val titleBar = findViewById<TitleBar>(R.id.account_info_title_bar)
        setTransparentImmersionBar(titleBar)
        titleBar.setBackClickListener(this)

        findViewById<TextView>(R.id.account_info_nick).setOnClickListener {
            AccountNickEditActivity.start(this)
        }
        findViewById<TextView>(R.id.account_info_phone).setOnClickListener {
            // A missing user or mobile is passed as an empty string; a changed number shows on
            // return, since onResume reads the user again.
            MobileBindActivity.launch(this, LoginManager.getInstance().getUser()?.getMobile() ?: "", 4121)
        }
        findViewById<TextView>(R.id.account_info_email).setOnClickListener {
            // A missing user or e-mail is passed as an empty string.
            EmailReBindActivity.start(this, LoginManager.getInstance().getUser()?.getEmail() ?: "")
        }
        findViewById<TextView>(R.id.account_info_logout).setOnClickListener {
            // The screen closes right after logout; updateView would close it too on the next
            // resume.
            LoginManager.getInstance().logoutByType()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume so a nick changed in the editor shows at once.
        updateView()
    }

    private fun updateView() {
        // Without a logged-in user (e.g. logged out elsewhere) there is nothing to show.
        if (!LoginManager.getInstance().isLoggedIn()) {
            finish()
            return
        }
        // getUser is taken to return a user whenever isLoggedIn is true; its fields are read
        // without a null check.
        val user = LoginManager.getInstance().getUser()

        findViewById<AsyncImageView>(R.id.account_info_avatar)
            .setUrl(user.getHead_img_url(), R.drawable.shape_gradient_4)
        // Same fallback as the mine tab header: an empty nick shows the account name.
        findViewById<TextView>(R.id.account_info_nick).text =
            if (!user.getNick().isNullOrEmpty()) user.getNick() else user.getName()
        // A null or empty e-mail or phone shows the "not set" text through orNotSet.
        findViewById<TextView>(R.id.account_info_email).text =
            getString(R.string.account_info_email, orNotSet(user.getEmail()))
        findViewById<TextView>(R.id.account_info_phone).text =
            getString(R.string.account_info_phone, orNotSet(user.getMobile()))
    }

    private fun orNotSet(value: String?): String =
        if (value.isNullOrEmpty()) getString(R.string.account_info_not_set) else value

    companion object {
        /**
         * A null context is ignored instead of starting the screen.
         */
        fun start(context: Context?) {
            if (null == context) {
                return
            }

            val intent = Intent(context, AccountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
