package com.bralera.intl.yyn.ui.account.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R

/**
 * A notice bar for the account screens: shows one message for a short time, then hides itself
 * and tells the EndCallBack. A new message replaces the one on screen and restarts the timer.
 */
class NoticeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface EndCallBack {
        fun onEnd()
    }

    private val noticeText: TextView = TextView(context)
    private var endCallBack: EndCallBack? = null
    /**
     * One instance is posted and removed, so removeCallbacks can cancel a pending hide when a new
     * notice comes in.
     */
    private val hideRunnable = Runnable { hideNotice() }

    init {
        // 12dp converted to pixels; at density 2.0 that is 24px on each side.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        noticeText.setPadding(padding, padding, padding, padding)
        noticeText.gravity = Gravity.CENTER
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        noticeText.setTextColor(ContextCompat.getColor(context, R.color.notice_text))
        addView(noticeText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Hidden and taking no space until the first notice.
        visibility = GONE
    }

    /**
     * Called once the next notice has been shown and hidden again.
     */
    fun setEndCallBack(callBack: EndCallBack?) {
        endCallBack = callBack
    }

    fun showNotice(message: String?) {
        show(message, R.color.notice_normal_bg)
    }

    fun showFailNotice(message: String?) {
        show(message, R.color.notice_fail_bg)
    }

    fun showSuccessNotice(message: String?) {
        show(message, R.color.notice_success_bg)
    }

    /**
     * A null or empty message shows nothing.
     */
    private fun show(message: String?, @ColorRes background: Int) {
        if (message.isNullOrEmpty()) {
            return
        }
        // Cancels the running timer so the new message gets the full SHOW_DURATION from now.
        removeCallbacks(hideRunnable)
        noticeText.text = message
        setBackgroundColor(ContextCompat.getColor(context, background))
        // Drawn over its siblings in the parent.
        bringToFront()
        visibility = VISIBLE
        // Fades in over ANIM_DURATION; the 2000 ms on screen count from here, so they include the
        // 200 ms fade.
        alpha = 0f
        animate().alpha(1f).setDuration(ANIM_DURATION).start()
        postDelayed(hideRunnable, SHOW_DURATION)
    }

    private fun hideNotice() {
        visibility = GONE
        val callBack = endCallBack
        // Cleared before the call, so each callback fires once and onEnd may set a new one.
        endCallBack = null
        callBack?.onEnd()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A notice still showing when the screen goes away neither hides nor reports its end.
        removeCallbacks(hideRunnable)
    }

    companion object {
        private const val SHOW_DURATION = 2000L
        private const val ANIM_DURATION = 200L
    }
}
