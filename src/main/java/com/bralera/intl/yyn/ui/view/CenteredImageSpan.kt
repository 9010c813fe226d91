/*
 * Draws an image span's drawable centred vertically on the text line rather than at the default
 * bottom alignment of ImageSpan.
 */
package com.bralera.intl.yyn.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        // save and restore keep this translation from affecting whatever is drawn on the canvas
        // afterwards.
        canvas.save()

        // Center the drawable vertically on the middle of the text line
        val fm = paint.fontMetricsInt
        // Worked example with integer division: y=40, ascent=-30, descent=8, bounds.bottom=20
        // gives (48+10)/2-10 = 29-10 = 19.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2

        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

}
