/*
 * Fills the title bar, pull-to-refresh list and loading view fields of the agency list activity by
 * id lookups in the given root view, and sets them to null when unbound.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

public class TravelAgencyListActivity_ViewBinding implements Unbinder {
    private TravelAgencyListActivity target;

    @UiThread
    public TravelAgencyListActivity_ViewBinding(TravelAgencyListActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // findRequiredViewAsType fails the binding when an id is absent or its view has another
        // type, so these fields are never null after construction.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelAgencyListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of touching the activity
        // again.
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
    }
}
