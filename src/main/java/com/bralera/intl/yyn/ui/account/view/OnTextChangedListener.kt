package com.bralera.intl.yyn.ui.account.view

import android.view.View

/**
 * Focus and text changes of a DrawableEditText.
 */
interface OnTextChangedListener {
    /**
     * v is the field whose focus changed.
     */
    fun onFocusChange(v: View?, hasFocus: Boolean)

    /**
     * Arguments are those of TextWatcher.onTextChanged.
     */
    fun textChanged(s: CharSequence?, start: Int, before: Int, count: Int)
}
