package com.bralera.intl.yyn.ui.exchange

import android.view.View

/**
 * Told when an ExchangeView's input gains focus or is tapped while focused.
 */
interface OnViewHasFocus {
    /**
     * May come more than once while focus stays, once per tap.
     */
    fun onViewHasFocus(view: View)
}
