/*
 * ButterKnife binding for LiveScrollItemView. It assigns the title, more view and RecyclerView
 * fields on the target, and gives the more view a debouncing click listener that calls
 * onClickView. It keeps its own reference to the more view so unbind can remove that listener
 * after nulling the target's fields. A second unbind throws IllegalStateException.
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

public class LiveScrollItemView_ViewBinding implements Unbinder {
    private LiveScrollItemView target;

    /**
     * Held separately because unbind clears target.mMoreView but still needs the view to detach
     * its listener.
     */
    private View moreView;

    @UiThread
    public LiveScrollItemView_ViewBinding(LiveScrollItemView target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, 2131298395, "field 'mTitleTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.more, "field 'mMoreView' and method 'onClickView'");
        target.mMoreView = view;
        moreView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveScrollItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mMoreView = null;
        target.mRecyclerView = null;

        // Removing the listener also drops the anonymous class's captured reference to the target.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
