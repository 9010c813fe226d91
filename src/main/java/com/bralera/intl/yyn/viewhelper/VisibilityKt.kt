/*
 * Maps true to VISIBLE and false to GONE. The action variant runs its callback only after the view
 * has been shown.
 */
package com.bralera.intl.yyn.viewhelper

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleWithAction(visible: Boolean, visibleAction: (View) -> Unit) {
    visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) {
        visibleAction.invoke(this)
    }
}
