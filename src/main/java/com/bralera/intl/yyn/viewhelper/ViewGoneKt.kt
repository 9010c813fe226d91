/*
 * Extension helpers for View visibility. The RecyclerView item variants also change the layout
 * width and height, so a hidden item takes no room in its list.
 */
package com.bralera.intl.yyn.viewhelper

import android.view.View
import android.view.ViewGroup

/**
 * tag view is gone, will be throw out of view stage
 */
fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setVisibleOrGoneCompat(visible: Boolean) {
    setVisibleOrGone(visible)
}

/**
 * tag view is invisible, still take up space
 */
fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.setVisibleOnly() {
    this.visibility = View.VISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) setVisibleOnly() else setGone()
}

fun View.setGoneForRecyclerViewItem() {
    // layoutParams must be non-null, for example on a view already attached to a parent, or the
    // cast throws.
    val param = layoutParams as ViewGroup.LayoutParams
    this.visibility = View.GONE
    param.height = 0
    param.width = 0
    // Assigning the params back makes the view lay out again with zero size.
    layoutParams = param
}

fun View.setVisibleIfGoneForRecyclerViewItem(visible: Boolean) {
    val param = layoutParams as ViewGroup.LayoutParams
    if (visible) {
        // Always restores WRAP_CONTENT height and MATCH_PARENT width, not the item's earlier size.
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
        param.height = 0
        param.width = 0
    }
    layoutParams = param
}
