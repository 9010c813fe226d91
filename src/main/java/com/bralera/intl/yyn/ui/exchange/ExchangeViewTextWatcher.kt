package com.bralera.intl.yyn.ui.exchange

import android.text.Editable

/**
 * Text change callback of an ExchangeView; the view that changed is passed back so one watcher can
 * serve several currency rows.
 */
interface ExchangeViewTextWatcher {
    /**
     * editable may be null; view tells which row changed.
     */
    fun afterTextChanged(view: ExchangeView, editable: Editable?)
}
