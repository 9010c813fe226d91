/*
 * ButterKnife binding that finds the required TextView in NoDataEmptyView and stores it in the
 * view's field. unbind nulls the field and throws IllegalStateException if it is called a second
 * time.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class NoDataEmptyView_ViewBinding implements Unbinder {
    private NoDataEmptyView target;

    @UiThread
    public NoDataEmptyView_ViewBinding(NoDataEmptyView target, View source) {
        this.target = target;

        target.mNoDataEmptyTxt = Utils.findRequiredViewAsType(source, R.id.noDataEmptyTxt, "field 'mNoDataEmptyTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoDataEmptyView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNoDataEmptyTxt = null;
    }
}
