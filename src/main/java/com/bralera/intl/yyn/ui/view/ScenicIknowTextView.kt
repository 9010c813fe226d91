/*
 * Caps how many lines a TextView shows from a given line budget and reports the part of that
 * budget it did not use.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.view.View
import android.widget.TextView

class ScenicIknowTextView(context: Context) : TextView(context) {

    /**
     * Shows up to [showLines] lines (-1 shows all, 0 hides the view) and returns the lines left over.
     */
    fun showLines(showLines: Int): Int {
        var showLines = showLines
        // Example: budget 5 with lineCount 3 caps at 3 and returns 2; budget 2 with lineCount 3
        // caps at 2 and returns 0; -1 and 0 return themselves.
        when (showLines) {
            -1 -> {
                visibility = View.VISIBLE
                setHeightByLines(lineCount)
            }
            0 -> visibility = View.GONE
            else -> {
                visibility = View.VISIBLE
                var leftLines = 0
                if (showLines > lineCount) {
                    leftLines = showLines - lineCount
                    showLines = lineCount
                }
                setHeightByLines(showLines)
                showLines = leftLines
            }
        }
        return showLines
    }

    /**
     * Limits by line count through maxLines rather than setting a pixel height.
     */
    fun setHeightByLines(lines: Int) {
        setMaxLines(lines)
    }
}
