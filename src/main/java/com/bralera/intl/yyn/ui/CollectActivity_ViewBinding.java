/*
 * Connects CollectActivity's three view fields to their views by id. The constructor looks each
 * one up in source and casts it, failing if one is missing or of another type, and unbind clears
 * them again. The target reference is dropped on unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        // Each lookup puts the field name in its error message, which shows which view the layout
        // lacks.
        target.mActivityCollectTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_collect_title_bar, "field 'mActivityCollectTitleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        target.mActivityCollectLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_collect_loading_view, "field 'mActivityCollectLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityCollectTitleBar = null;
        target.recyclerView = null;
        target.mActivityCollectLoadingView = null;
    }
}
