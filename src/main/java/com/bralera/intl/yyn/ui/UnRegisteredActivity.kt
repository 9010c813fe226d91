/*
 * Shows the signed-in account's email in masked form and lets the user reach a support phone line
 * from either a button or a linked phrase in a help hint. onCreate inflates the layout, then runs
 * initView to fill both texts, then initListeners to wire the title bar back action and the
 * button. The button and the linked phrase both go through call, which only opens the dialer.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.ui.view.TitleBar

class UnRegisteredActivity : BaseActivity() {

    /**
     * Spans the first occurrence of s in string. The check is index > 0, so nothing is set when s
     * is missing (indexOf gives -1) or when s starts the text at index 0.
     */
    private fun setClickableSpan(string: SpannableString, s: String, span: ClickableSpan) {
        val keyword = s
        val index = string.indexOf(keyword)
        if (index > 0) { // 说明包含状态点击链接
            string.setSpan(span, index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun initListeners() {
        findViewById<TitleBar>(R.id.activity_logout_title_bar).setOnBackClickListener {
            finish()
        }
        findViewById<TextView>(R.id.logout_bt).setOnClickListener {
            call()
        }
    }

    private fun initView() {
        val email = LoginManager.getInstance().user.email
        // 账号脱敏显示：只保留首尾字符
        if (email.isNotEmpty()) {
            if (email.contains("@")) {
                val emails = email.split("@")
                if (emails.size > 1) {
                    val firstStr = "${emails[0].first()}****${if (emails[0].length > 1) emails[0].last() else ""}"
                    val sufStr = emails[1]
                    findViewById<TextView>(R.id.logout_account_note).text = "$firstStr@$sufStr"
                }
            } else {
                findViewById<TextView>(R.id.logout_account_note).text = "${email.first()}****${email.last()}"
            }
        }
        val hint = getString(R.string.logout_customer)
        // The linked phrase is formatted into the hint and then found again by text search, so the
        // span lands wherever the translated string puts it.
        val hintSpannable = SpannableString(getString(R.string.can_not_register_login_hint, hint))
        val linkTextColor = ContextCompat.getColor(this, R.color.color_00B578)
        val linkBgColor = ContextCompat.getColor(this, R.color.transparent)
        setClickableSpan(hintSpannable, hint, object : ClickableSpan() {
            override fun onClick(widget: View) {
                call()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkTextColor
                ds.bgColor = linkBgColor
                ds.isUnderlineText = false
            }

        })
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        findViewById<TextView>(R.id.logout_help_hint).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.logout_help_hint).text = hintSpannable
    }

    fun call() {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + "400-00-00000")
        intent.data = data
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unregistered)
        initView()
        initListeners()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UnRegisteredActivity::class.java))
        }
    }
}
