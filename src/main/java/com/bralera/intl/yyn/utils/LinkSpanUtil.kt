/*
 * Attaches clickable spans to occurrences of a substring inside a SpannableString, and clicking
 * any of them hands the url to DeepLinkRouter.route with the given context. setAllClickSpannable
 * marks every non-overlapping occurrence and draws it without underline. setClickSpannable and
 * both setQUMIClickSpannable overloads mark only the first occurrence and draw it underlined. The
 * QMUI variant uses QMUITouchableSpan and receives clicks through onSpanClick rather than onClick.
 */
package com.bralera.intl.yyn.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.bralera.intl.yyn.manager.DeepLinkRouter

/**
 * The empty check must come first, because indexOf of an empty string returns pos each time, so
 * pos would never advance and the loop would not end.
 */
fun setAllClickSpannable(context: Context, ss: SpannableString, clickString: String, url: String, @ColorInt color: Int, @ColorInt bgColor: Int, useSystemWebview: Boolean) {
    if (clickString.isEmpty()) return
    var pos = 0
    var start: Int
    var end: Int
    // apply stores the found index into start before the comparison, so a result of -1 ends the
    // loop.
    while (ss.indexOf(clickString, pos).apply {
        start = this
    } >= 0) {
        end = start + clickString.length

        ss.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                DeepLinkRouter.route(context, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.bgColor = bgColor
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Searching resumes just past the match so spans never overlap; for "aaaa" with "aa",
        // spans cover 0 to 2 and 2 to 4.
        pos = start + clickString.length
    }
}

fun setClickSpannable(context: Context, ss: SpannableString, clickString: String, url: String, @ColorInt color: Int, @ColorInt bgColor: Int, useSystemWebview: Boolean) {

    // indexOf returns -1 when the text is absent; end is still computed but is only used inside
    // the start >= 0 branch.
    val start = ss.indexOf(clickString)
    val end = start + clickString.length

    if (start >= 0) {
        ss.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                DeepLinkRouter.route(context, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.bgColor = bgColor
                ds.isUnderlineText = true
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun setQUMIClickSpannable(context: Context, ss: SpannableString, clickString: String, url: String, @ColorInt color: Int, @ColorInt bgColor: Int, useSystemWebview: Boolean) {
    val start = ss.indexOf(clickString)
    val end = start + clickString.length

    if (start >= 0) {
        // The same color is passed for the normal and pressed text, and the same bgColor for both
        // backgrounds, so these values are used in either touch state.
        ss.setSpan(object : QMUITouchableSpan(color, color, bgColor, bgColor) {
            override fun onSpanClick(view: View?) {
                DeepLinkRouter.route(context, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.bgColor = bgColor
                ds.isUnderlineText = true
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}


/**
 * Convenience overload that calls the full version with useSystemWebview set to false.
 */
fun setQUMIClickSpannable(context: Context, ss: SpannableString, clickString: String, url: String, @ColorInt color: Int, @ColorInt bgColor: Int) {
    setQUMIClickSpannable(context, ss, clickString, url, color, bgColor, false)
}
