/*
 * Connects LiveListFragment to its layout: it looks up the four required views into the fragment's
 * fields and sends clicks on the filter icon and the search area to onClick through debouncing
 * listeners. unbind reverses this by nulling the fields and detaching both listeners, and it may
 * run only once.
 */
package com.bralera.intl.yyn.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LiveListFilterView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;

public class LiveListFragment_ViewBinding implements Unbinder {
    private LiveListFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View filterClickView;
    private View searchClickView;

    @UiThread
    public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
        this.target = target;

        // findRequiredView throws, using the given description, if the id is not in the layout.
        View view = Utils.findRequiredView(source, R.id.img_filter, "field 'mFilterImageIv' and method 'onClick'");
        target.mFilterImageIv = Utils.castView(view, R.id.img_filter, "field 'mFilterImageIv'", AppCompatImageView.class);
        this.filterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPullRefreshRecyclerView =
                Utils.findRequiredViewAsType(source, R.id.pull_recyclerview, "field 'mPullRefreshRecyclerView'", PullRefreshRecyclerView.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.v_filter, "field 'mFilterView'", LiveListFilterView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'mLoadingView'", LoadingView.class);

        // The search area has no field; it is looked up only to attach its click listener.
        View view2 = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        this.searchClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFilterImageIv = null;
            target.mPullRefreshRecyclerView = null;
            target.mFilterView = null;
            target.mLoadingView = null;

            this.filterClickView.setOnClickListener(null);
            this.filterClickView = null;
            this.searchClickView.setOnClickListener(null);
            this.searchClickView = null;
        }
    }
}
