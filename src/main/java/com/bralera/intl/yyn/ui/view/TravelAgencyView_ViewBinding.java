/*
 * Binds TravelAgencyView's title, description and list views from source and sends taps on the
 * close icon to onClickView. Only the close view's listener needs clearing on unbind, so that view
 * is kept in viewClose because the target has no field for it. unbind throws if it is called
 * again.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TravelAgencyView_ViewBinding implements Unbinder {

    private TravelAgencyView target;

    private View viewClose;

    @UiThread
    public TravelAgencyView_ViewBinding(final TravelAgencyView target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_agency_desc, "field 'mTvDescription'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.travel_agency_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The close view is required only for the click method, so the target gets no field for
        // it.
        view = Utils.findRequiredView(source, R.id.close_aciv, "method 'onClickView'");
        viewClose = view;
        // Debouncing drops taps that come before the previous tap's posted re-enable, so one quick
        // burst of taps yields one onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelAgencyView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind hit the exception above.
        this.target = null;

        target.mTitleTv = null;
        target.mTvDescription = null;
        target.mRecyclerView = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
