/*
 * Extension helpers that set a drawable resource at a TextView's left or right at its intrinsic
 * size and clear the other three sides.
 */
package com.bralera.intl.yyn.viewhelper

import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.setDrawableLeft(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
}

fun TextView.setDrawableRight(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
}
