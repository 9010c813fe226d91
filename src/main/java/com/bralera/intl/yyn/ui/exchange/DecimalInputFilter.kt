/*
 * Input filter for an amount field that allows only digits and a single decimal point. It rewrites
 * two keystrokes and refuses insertions once the text is long or already has two decimals.
 */
package com.bralera.intl.yyn.ui.exchange

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

internal object DecimalInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val dValue = dest.toString()
        // An empty source is a deletion; returning null accepts it unchanged.
        if ("" == source.toString()) {
            return null
        } else {
            val matcher = Pattern.compile("[0-9]*").matcher(source)
            if (dValue.contains(".")) {
                if (!matcher.matches()) {
                    return ""
                }
            } else {
                if (!matcher.matches() && source != ".") {
                    return ""
                } else if (source == "." && dValue == "") {
                    // Typing "." into an empty field gives "0.".
                    return "0."
                } else if (source == "0" && dValue == "0") {
                    // Typing a second leading "0" inserts "." instead, so "0" becomes "0." rather
                    // than "00".
                    return "."
                }
            }
        }
        // Returning the replaced span of dest leaves the text unchanged, so nothing can be added
        // once it is longer than 8 characters.
        if ("" != source.toString() && dValue.length > 8) {
            return dest.subSequence(dstart, dend)
        } else if (dValue.contains(".") && (dend - dValue.indexOf(".")) > 2) {
            return dest.subSequence(dstart, dend)
        }

        return null
    }
}
