/*
 * Binds the fragment's six view fields from its inflated layout and clears them again on unbind.
 * The constructor looks up each view by id in the source view and fails with the quoted field name
 * if the view is missing or, for the typed lookups, of the wrong class.
 */
package com.bralera.intl.yyn.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

public class LiveHomeFragment_ViewBinding implements Unbinder {
    private LiveHomeFragment target;

    @UiThread
    public LiveHomeFragment_ViewBinding(LiveHomeFragment target, View source) {
        this.target = target;

        target.vgTitle = Utils.findRequiredView(source, R.id.vg_title, "field 'vgTitle'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", AppCompatImageView.class);
        target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can succeed only once: the target is cleared first, so a second call throws
        // IllegalStateException instead of nulling the fields again.
        LiveHomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vgTitle = null;
        target.ivBack = null;
        target.ivSearch = null;
        target.tvClock = null;
        target.recyclerView = null;
        target.mLoadingView = null;
    }
}
