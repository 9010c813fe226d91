/*
 * Shows a full-screen dialog with no title, a transparent background and one button. Tapping the
 * button runs the listener passed to setCallback, if one was set, and then dismisses the dialog.
 * Touches outside the dialog do not cancel it.
 */
package com.bralera.intl.yyn.ui.translator

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.SafeDialogFragment

class TranslatorDialog : SafeDialogFragment() {
    private var mCallback: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog's content is set, so this happens
        // first. The dialog!! call throws if the fragment has no dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawableResource(R.color.colorTransparent)
        }
        val view = inflater.inflate(R.layout.translator_dialog, container, false)
        view.findViewById<Button>(R.id.alert_btn).setOnClickListener { v ->
            if (mCallback != null) {
                mCallback!!.onClick(v)
            }
            // The dialog is dismissed whether or not a callback was set, and only after that
            // callback has returned.
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        dialog!!.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        if (window != null) {
            // The window size is set on every resume, so the dialog fills the screen with its
            // content centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.CENTER)
        }
    }

    fun setCallback(callback: View.OnClickListener?) {
        mCallback = callback
    }

    companion object {
        fun create(): TranslatorDialog {
            return TranslatorDialog()
        }
    }
}
