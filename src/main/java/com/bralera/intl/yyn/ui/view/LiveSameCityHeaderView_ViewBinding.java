/*
 * Binds the same-city header's title, more view and recycler view from the source view. It
 * attaches a debounced click listener to the more view that calls onClickView. The more view is
 * also kept in moveView, so unbind can still reach it and remove that listener after the target's
 * fields are nulled. Each required lookup throws if its id is absent.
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

public class LiveSameCityHeaderView_ViewBinding implements Unbinder {
    private LiveSameCityHeaderView target;

    @UiThread
    public LiveSameCityHeaderView_ViewBinding(LiveSameCityHeaderView target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.same_city_title_tv, "field 'mTitleTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.same_city_recommend_more_view, "field 'mMoveView' and method 'onClickView'");
        target.mMoveView = view;
        moveView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive too close together, so a
        // burst of taps calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.same_city_recommend_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSameCityHeaderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mMoveView = null;
        target.mRecyclerView = null;

        // The listener is cleared through moveView rather than the target field, because that
        // field was already set to null just above.
        moveView.setOnClickListener(null);
        moveView = null;
        
    }
    private View moveView;

}
