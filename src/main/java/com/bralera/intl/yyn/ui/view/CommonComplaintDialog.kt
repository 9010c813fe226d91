/*
 * Builds the hotline prompt in two steps: create puts the phone number in the fragment arguments
 * and the two callbacks in fields, and onCreateView then reads both back when it inflates the
 * view. Each click listener runs its callback before it calls dismiss.
 */
package com.bralera.intl.yyn.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.SafeDialogFragment

/**
 * Asks before calling the complaint hotline: shows the phone number with a cancel and a call
 * button. Each button runs its action and closes the dialog.
 */
class CommonComplaintDialog : SafeDialogFragment() {

    companion object {
        @JvmStatic
        fun create(phone: String, onCancel: () -> Unit, onCall: () -> Unit): CommonComplaintDialog {
            val dialog = CommonComplaintDialog()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            dialog.arguments = bundle
            dialog.cancelAction = onCancel
            dialog.callAction = onCall
            return dialog
        }
    }

    private var cancelAction: (() -> Unit)? = null
    private var callAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Removing the title and clearing the window background leaves only the inflated layout
        // visible. Both calls use a safe call because dialog can be null here.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        val root = inflater.inflate(R.layout.dialog_common_complaint, container, false)
        // Without a phone argument, the number view gets an empty string rather than null.
        root.findViewById<TextView>(R.id.tv_complaint_dialog_phone).text = arguments?.getString("phone") ?: ""
        root.findViewById<TextView>(R.id.tv_complaint_dialog_cancel).setOnClickListener {
            // If no callback was set, the safe call skips it and the button only closes the
            // dialog.
            cancelAction?.invoke()
            dismiss()
        }
        root.findViewById<TextView>(R.id.tv_complaint_dialog_call).setOnClickListener {
            callAction?.invoke()
            dismiss()
        }
        return root
    }
}
