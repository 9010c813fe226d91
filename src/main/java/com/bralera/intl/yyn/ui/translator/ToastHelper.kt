package com.bralera.intl.yyn.ui.translator

import androidx.annotation.StringRes
import com.bralera.intl.yyn.ui.view.TipsToast

/**
 * Shows a toast of a string resource.
 */
object ToastHelper {
    /**
     * Lets Java callers write ToastHelper.showCodeMessage without going through INSTANCE.
     */
    @JvmStatic
    fun showCodeMessage(@StringRes resId: Int) {
        TipsToast.show(resId)
    }
}
