/*
 * Makes beforeTextChanged and afterTextChanged final and empty, so a TextWatcher subclass only has
 * to implement onTextChanged.
 */
package com.bralera.intl.yyn.ui.traveler;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Subclasses only need to implement onTextChanged.
 */
public abstract class EmptyTextWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
