/*
 * Lets a logged-in user edit their nickname. initView fills the input from LoginManager's current
 * user, or closes the screen when nobody is logged in. The confirm button shows a toast for an
 * empty input and otherwise sends updateNickname through submitData with request code 0. On
 * success, submitSucess posts the entered text on EventBus as a PairItem and finishes. The input
 * field is looked up again each time it is needed, so no state is kept between these steps.
 */
package com.bralera.intl.yyn.ui.account

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.event.PairItem
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.ClearEditText
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.TitleBar
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class AccountNickEditActivity : NetworkTempleteActivity() {

    override fun requestData(refresh: Boolean) {
    }

    /**
     * 获取上一个页面传递的数据
     */
    override fun retriveIntent() {
    }

    /**
     * title设置后退事件点击监听
     */
    override fun initListener() {

        val titleBar = findViewById<TitleBar>(R.id.activity_edit_nick_title_bar)
        // The activity itself is passed as the back-click handler.
        titleBar?.setBackClickListener(this)

        findViewById<TextView>(R.id.activity_edit_nick_confirm)?.setOnClickListener {
            /**
             * 昵称为空时给出提示
             */
            if (findViewById<ClearEditText>(R.id.activity_edit_nick_input)?.text.isNullOrEmpty()) {
                // An empty or missing input stops here with a tip toast, so no request is sent.
                TipsToast.show(R.string.my_profile_edite_nick_tip)
                return@setOnClickListener
            }
            // The text is read from the field again at click time, so the value that passed the
            // empty check above is the one sent; submitSucess does not look at the request code 0.
            submitData(0, NetworkServices.getGuideService()
                    .updateNickname("${findViewById<ClearEditText>(R.id.activity_edit_nick_input)?.text}"))
        }
    }

    /**
     * 页面初始化
     */
    override fun initView() {
        //设置初始显示数据
        if (LoginManager.getInstance().isLoggedIn) {
            // This is only reached when logged in, and the user's nick seeds the field so editing
            // starts from the current name.
            val targetUser = LoginManager.getInstance().user

            findViewById<ClearEditText>(R.id.activity_edit_nick_input)?.run {
                text = Editable.Factory.getInstance().newEditable(targetUser.nick)
            }
        } else {
            // With no logged-in user there is nothing to edit, so the screen closes at once.
            finish()
        }
    }

    /**
     * submit success
     */
    override fun submitSucess(requestCode: Int, response: Response<*>) {
        /*
        * Notify that the nick is changed
        */
        EventBus.getDefault().post(PairItem("${findViewById<ClearEditText>(R.id.activity_edit_nick_input)?.text}", ""))
        // Closing happens only on a successful submit, right after listeners are told the new
        // nickname.
        finish()
    }

    /**
     * 页面填充数据入口
     */
    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
    }

    /**
     * 布局设置
     */
    override fun getLayoutId() = R.layout.activity_edit_nick

    companion object {
        fun start(context: Context?) {
            // A null context makes this a no-op, so callers need not check it first.
            if (context == null) return
            val intent = Intent(context, AccountNickEditActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
