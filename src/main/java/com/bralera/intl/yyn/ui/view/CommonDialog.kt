/*
 * Shows a tips dialog fragment whose title, content and button texts are fixed at creation through
 * newInstance and read back from the arguments in onCreateView. Listeners, the Callback, dim
 * amount, line spacing and content gravity are set through setters on the instance. The dim
 * amount, line spacing and gravity are applied only while the view is being created, so they must
 * be set before the dialog is shown. Each button click runs its View.OnClickListener, then the
 * matching Callback method, then dismisses the dialog.
 */
package com.bralera.intl.yyn.ui.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.SafeDialogFragment
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.StringUtils

class CommonDialog : SafeDialogFragment() {

    /**
     * Every value is stored in the arguments under fixed keys, so it lasts through fragment
     * recreation; the keys must match the ones read in onCreateView.
     */
    companion object DialogFactory {
        @JvmStatic
        @JvmOverloads
        fun newInstance(title: String?, content: String?, cancelBtnText: String?, btnText: String?, canClose: Boolean = false): CommonDialog {
            val dialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("cancelBtn", cancelBtnText)
            bundle.putString("btn", btnText)
            bundle.putBoolean("can_close", canClose)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Extra line spacing in pixels: 8dp is converted when the instance is built and is used
     * together with the TextView's current multiplier.
     */
    private var contentLineSpacingExtra = DimensionUtil.dpToPx(8f)
    private var contentTextGravity = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            // The no-title feature has to be requested before the dialog gets its content, which
            // is why it is done here before the view is returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window: Window? = dialog.window
            window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setCanceledOnTouchOutside(false)
            // While dimAmount is null, the window keeps its default dim.
            dimAmount?.let { window?.setDimAmount(it) }
        }

        // This throws if the fragment was built without arguments instead of through newInstance.
        val bundle = arguments!!
        val title = bundle.getString("title")
        val content = bundle.getString("content")
        val cancelBtnText = bundle.getString("cancelBtn")
        val btnText = bundle.getString("btn")
        val canClose = bundle.getBoolean("can_close")
        val root = inflater.inflate(R.layout.common_tips_dialog, container, false)
        val tvTitle = root.findViewById<TextView>(R.id.tv_tips_title)
        val tvContent = root.findViewById<TextView>(R.id.tv_tips_content)
        val btnCancel = root.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = root.findViewById<TextView>(R.id.tv_tips_btn)
        val ivClose = root.findViewById<ImageView>(R.id.iv_tips_close)
        tvTitle.text = title
        tvContent.text = content
        btnConfirm.text = btnText
        // Only the title is hidden when blank; content and the confirm button are shown even when
        // empty.
        if (StringUtils.isBlank(title)) {
            tvTitle.visibility = View.GONE
        }
        tvContent.setLineSpacing(contentLineSpacingExtra, tvContent.lineSpacingMultiplier)
        tvContent.gravity = contentTextGravity

        // Only a null text hides the cancel button; an empty string still shows and wires it.
        if (cancelBtnText != null) {
            btnCancel.visibility = View.VISIBLE
            btnCancel.text = cancelBtnText
            btnCancel.setOnClickListener {
                cancelListener?.onClick(btnCancel)
                callback?.onDenied()
                dismiss()
            }
        }
        btnConfirm.setOnClickListener {
            confirmListener?.onClick(btnConfirm)
            callback?.onGranted()
            dismiss()
        }
        // The close icon dismisses without calling either listener or the Callback.
        if (canClose) {
            ivClose.visibility = View.VISIBLE
            ivClose.setOnClickListener { dismiss() }
        } else {
            ivClose.visibility = View.GONE
            // If there is no dialog yet, no key listener is set and the back key is not
            // intercepted.
            dialog?.setOnKeyListener(BackKeyListener)
        }
        return root
    }

    /**
     * The click lambdas read these fields at click time, so a listener set after the view exists
     * still takes effect.
     */
    fun setCancelListener(listener: View.OnClickListener){
        cancelListener = listener
    }

    private var confirmListener: View.OnClickListener? = null

    fun setConfirmListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    private var cancelListener: View.OnClickListener? = null

    /** Told which button was picked: the confirm button grants, the cancel button denies. */
    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    private var callback: Callback? = null

    fun setListener(callback: Callback?) {
        this.callback = callback
    }

    private var dimAmount: Float? = null

    /** Dim of the content behind the dialog (0..1); read when the view is created. */
    fun setDimAmount(amount: Float) {
        this.dimAmount = amount
    }

    override fun dismiss() {
        super.dismiss()
    }

    // Swallows the back key so the dialog can only be closed through its buttons.
    private object BackKeyListener : DialogInterface.OnKeyListener {

        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // This returns true for the back key on any action, consuming both down and up; every
            // other key returns false and keeps its normal handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * The value is in pixels and affects only a view created after this call.
     */
    fun setContentLineSpacingExtra(extra: Float) {
        this.contentLineSpacingExtra = extra
    }

    fun setContentTextGravity(contentGravity: Int) {
        this.contentTextGravity = contentGravity
    }

}
