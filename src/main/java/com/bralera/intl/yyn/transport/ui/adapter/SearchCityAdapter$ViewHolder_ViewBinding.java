/*
 * Connects a SearchCityAdapter.ViewHolder to its two row labels, name and city, found by id in the
 * given row, and clears both on unbind. The binding holds its holder until unbind, and it throws
 * if unbind runs a second time.
 */
package com.bralera.intl.yyn.transport.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class SearchCityAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchCityAdapter.ViewHolder target;

    @UiThread
    public SearchCityAdapter$ViewHolder_ViewBinding(SearchCityAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.item_s2_search_name, "field 'name'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.item_s2_search_city, "field 'city'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCityAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so a repeat call hits the check above.
        this.target = null;

        target.name = null;
        target.city = null;
    }
}
