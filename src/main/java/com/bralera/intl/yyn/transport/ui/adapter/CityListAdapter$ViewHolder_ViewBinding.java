/*
 * Connects a CityListAdapter.ViewHolder to its row views. The constructor looks up the
 * letter-group label, the name label and the bottom line by id in the given row and stores them on
 * the holder. unbind clears them again, and it may run only once per binding.
 */
package com.bralera.intl.yyn.transport.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class CityListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CityListAdapter.ViewHolder target;

    @UiThread
    public CityListAdapter$ViewHolder_ViewBinding(CityListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.group = Utils.findRequiredViewAsType(source, R.id.item_col_letter_group, "field 'group'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_col_letter_name, "field 'name'", TextView.class);
        target.baseline = Utils.findRequiredView(source, R.id.item_very_bottom_line, "field 'baseline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CityListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the holder's fields, so even a repeat call from the same
        // binding fails at the check above.
        this.target = null;

        target.group = null;
        target.name = null;
        target.baseline = null;
    }
}
