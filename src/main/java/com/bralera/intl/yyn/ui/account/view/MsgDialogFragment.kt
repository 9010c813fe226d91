/*
 * Shows a full-window message dialog with an optional avatar and title, content text whose links
 * can be tapped, an OK button and an optional cancel button, all driven by the MsgConfigInfo given
 * to the constructor. The window is set up in onCreateView and the views are filled in onResume,
 * so they are filled again each time the dialog resumes. A dialog recreated from saved state has
 * only a default config, so onCreate dismisses it. The button handlers only call the callbacks,
 * and closing the dialog is left to them.
 */
package com.bralera.intl.yyn.ui.account.view

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.SafeDialogFragment
import kotlinx.android.synthetic.main.dialog_login_msg.view.*

class MsgDialogFragment(private val msgConfigInfo: MsgConfigInfo = MsgConfigInfo()) : SafeDialogFragment() {

    // A fun interface, so callers can pass a lambda here; the cancel callback must be an object.
    fun interface OkButtonCallBack {
        fun onOkClick()
    }

    interface CancelButtonCallBack {
        fun onCancelClick()
    }

    class MsgConfigInfo {
        var avatarUrl: String? = null
        var avatarName: String? = null
        var title: String? = null
        var content: SpannableString? = null
        var okText: String? = null
        var okCallback: OkButtonCallBack? = null
        var cancelText: String? = null
        var cancelCallback: CancelButtonCallBack? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its config and callbacks, which cannot be
        // saved, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        }
        // Touches outside the content do not close the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_login_msg, container, false)
    }

    override fun onResume() {
        super.onResume()

        dialog!!.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            setGravity(Gravity.CENTER)
        }

        val avatarUrl = msgConfigInfo.avatarUrl
        val avatarName = msgConfigInfo.avatarName

        // The avatar block shows only when both the URL and the name are non-empty; otherwise both
        // views are hidden.
        if (!avatarUrl.isNullOrEmpty() && !avatarName.isNullOrEmpty()) {
            requireView().layout_avatar.visibility = View.VISIBLE
            requireView().layout_avatar_name.visibility = View.VISIBLE

            requireView().layout_avatar.setUrl(msgConfigInfo.avatarUrl, R.drawable.icon_person_default)
            requireView().layout_avatar_name.text = msgConfigInfo.avatarName
        } else {
            requireView().layout_avatar.visibility = View.GONE
            requireView().layout_avatar_name.visibility = View.GONE
        }

        val title = msgConfigInfo.title
        if (!title.isNullOrEmpty()) {
            requireView().layout_title.visibility = View.VISIBLE
            requireView().layout_title.text = msgConfigInfo.title
        } else {
            requireView().layout_title.visibility = View.GONE
        }

        // LinkMovementMethod makes clickable spans in the content react to taps.
        requireView().layout_content.movementMethod = LinkMovementMethod.getInstance()
        requireView().layout_content.text = msgConfigInfo.content

        // The cancel button is visible only when a callback is set. When cancelText is null, the
        // text from the layout stays.
        if (msgConfigInfo.cancelCallback != null) {
            requireView().layout_cancel_btn.visibility = View.VISIBLE
            msgConfigInfo.cancelText?.apply {
                requireView().layout_cancel_btn.text = msgConfigInfo.cancelText
            }

            requireView().layout_cancel_btn.setOnClickListener {
                msgConfigInfo.cancelCallback?.onCancelClick()
            }
        } else {
            requireView().layout_cancel_btn.visibility = View.GONE
        }

        // The OK button is never hidden. With no okCallback, it gets no click listener here.
        if (msgConfigInfo.okCallback != null) {
            requireView().layout_ok_btn.setOnClickListener {
                msgConfigInfo.okCallback?.onOkClick()
            }
        }

        msgConfigInfo.okText?.apply {
            requireView().layout_ok_btn.text = msgConfigInfo.okText
        }
    }


    companion object {
        fun newInstance(msgConfigInfo: MsgConfigInfo): MsgDialogFragment {
            // Same as the constructor; the config is held in the instance, not in fragment
            // arguments.
            return MsgDialogFragment(msgConfigInfo)
        }
    }
}
