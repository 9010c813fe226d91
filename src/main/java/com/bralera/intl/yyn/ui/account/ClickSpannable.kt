/*
 * Turns the first occurrence of a phrase inside a SpannableString into a clickable link, colored
 * and optionally underlined, that runs a callback when tapped.
 */
package com.bralera.intl.yyn.ui.account

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

fun setClickSpannable(ss: SpannableString, clickString: String,
                      @ColorInt color: Int, @ColorInt bgColor: Int,
                      underline: Boolean, click: () -> Unit){
    // Only the first match is styled, and a missing phrase (start -1) leaves the string unchanged;
    // e.g. "Agree to Terms" with "Terms" gives start 9, end 14.
    val start = ss.indexOf(clickString)
    if (start >= 0){
        val end = start + clickString.length
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                click()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.bgColor = bgColor
                ds.isUnderlineText = underline
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
