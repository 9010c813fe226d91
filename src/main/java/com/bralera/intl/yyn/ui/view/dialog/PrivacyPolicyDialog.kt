/*
 * Shows a dialog fragment with policy text, a sentence with two tappable phrases and
 * agree/disagree buttons. newInstance puts the text and the two URLs into the fragment arguments,
 * and onCreateView reads them back to build the view. setClickSpannable marks each phrase so that
 * a tap opens BaseWebViewActivity with its URL. Call setClickListener before the user taps; each
 * button notifies the listener if one is set, then closes the dialog.
 */
package com.bralera.intl.yyn.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.SafeDialogFragment
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity

class PrivacyPolicyDialog : SafeDialogFragment() {

    companion object {

        /**
         * The keys "content", "service" and "privacy" must match the reads in onCreateView, and
         * keeping the values in arguments lets a recreated fragment rebuild the same text.
         */
        fun newInstance(content: String, serviceUrl: String, privacyUrl: String): PrivacyPolicyDialog {
            val dialog = PrivacyPolicyDialog()
            val args = Bundle()
            args.putString("content", content)
            args.putString("service", serviceUrl)
            args.putString("privacy", privacyUrl)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The listener is not kept in arguments, so after recreation it is unset and the buttons only
     * dismiss.
     */
    private lateinit var mClickListener: BtClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog is null when the fragment is not shown as a dialog, and then the window setup
        // is skipped.
        val dialog: Dialog? = dialog
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window!!.setBackgroundDrawableResource(R.color.white_transparent)
        }
        val view = inflater.inflate(R.layout.layout_privacy_agreement, container, false)
        val bundle = arguments
        if (bundle != null) {
            val content: String? = bundle.getString("content")
            val serviceUrl: String? = bundle.getString("service")
            val privacyUrl: String? = bundle.getString("privacy")
            val contentView: TextView = view.findViewById(R.id.layout_privacy_content_txt)
            contentView.text = content
            val agreementView: TextView? = view.findViewById(R.id.layout_privacy_agreement_txt)
            val context1: Context? = context
            if (agreementView != null && context1 != null) {
                val descString1 = getString(R.string.agreement_service)
                val descString2 = getString(R.string.agreement_privacy)
                val descString3 = getString(R.string.agreement_service_cn)
                val descString4 = getString(R.string.agreement_privacy_cn)

                val descLinkColor = ContextCompat.getColor(context1, R.color.privacy_link)
                val descNoLinkColor = ContextCompat.getColor(context1, R.color.grey_87)
                agreementView.highlightColor = resources.getColor(android.R.color.transparent)
                //重要：使点击事件起作用
                agreementView.movementMethod = LinkMovementMethod.getInstance()

                // The same concatenated strings go into the format and become the search keys
                // below, so each span covers exactly the inserted phrase.
                val descString = getString(R.string.agree_message, descString1 + descString3, descString2 + descString4)
                val s = SpannableString(descString)
                val clickString1 = descString1 + descString3
                // Both URLs must be present in the arguments, because !! throws when one is
                // missing.
                setClickSpannable(s, clickString1, serviceUrl!!, descLinkColor, descNoLinkColor)
                val clickString2 = descString2 + descString4
                setClickSpannable(s, clickString2, privacyUrl!!, descLinkColor, descNoLinkColor)
                agreementView.text = s
            }
            val agreementBtn: Button = view.findViewById(R.id.layout_privacy_btn)
            agreementBtn.setOnClickListener {
                if (this::mClickListener.isInitialized) {
                    this.mClickListener.onAgree()
                }
                // The state-loss variant dismisses without throwing even after the host has saved
                // its state.
                dismissAllowingStateLoss()
            }
            val disAgreeBtn: TextView = view.findViewById(R.id.layout_disagree_btn)
            disAgreeBtn.setOnClickListener {
                if (this::mClickListener.isInitialized) {
                    this.mClickListener.onDisagree()
                }
                dismissAllowingStateLoss()
            }
        }
        return view
    }

    /**
     * Returning this allows chaining, such as newInstance(c, s, p).setClickListener(l).
     */
    fun setClickListener(clickListener: BtClickListener): PrivacyPolicyDialog {
        this.mClickListener = clickListener
        return this
    }

    private fun setClickSpannable(ss: SpannableString, clickString: String, url: String,
                                  @ColorInt color: Int, @ColorInt bgColor: Int) {
        // The search is case-sensitive and finds the first occurrence, and -1 means not found; a
        // phrase at index 0 or not found gets no span.
        val start1 = ss.indexOf(clickString, 0, false)
        if (start1 <= 0) return
        // The end is exclusive, so a phrase of length 8 found at 10 spans indices 10 to 17.
        val end1 = start1 + clickString.length
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // The phrase text also goes to the activity along with the URL.
                BaseWebViewActivity.startIntent(context, url, clickString)
            }

            // This runs on each draw of the span, giving link-coloured text on the given
            // background with no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.bgColor = bgColor
                ds.isUnderlineText = false
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface BtClickListener {

        fun onAgree()

        fun onDisagree()
    }
}
