package com.bralera.intl.yyn.ui.account.view

/**
 * Told when the icon at the end of a DrawableEditText is tapped.
 */
interface OnDrawableClickListener {
    /**
     * Called on each tap of the end icon, with no arguments.
     */
    fun onDrawableClick()
}
