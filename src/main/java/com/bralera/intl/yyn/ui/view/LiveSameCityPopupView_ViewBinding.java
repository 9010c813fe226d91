/*
 * Finds the popup's mask, content view, collapse text and pull-to-refresh recycler view in the
 * source view and writes them into its fields. The text view and recycler view lookups also check
 * the type, and each lookup throws if its id is absent. unbind nulls all four fields.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

public class LiveSameCityPopupView_ViewBinding implements Unbinder {
    private LiveSameCityPopupView target;

    @UiThread
    public LiveSameCityPopupView_ViewBinding(LiveSameCityPopupView target, View source) {
        this.target = target;

        target.mMaskView = Utils.findRequiredView(source, R.id.view_boutique_live_popup_mask, "field 'mMaskView'");
        target.mContentView = Utils.findRequiredView(source, R.id.view_boutique_live_popup_content_view, "field 'mContentView'");
        target.mCollapseTv = Utils.findRequiredViewAsType(source, R.id.view_boutique_live_popup_collapse_tv, "field 'mCollapseTv'", TextView.class);
        target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.view_boutique_live_popup_recycler_view, "field 'mRecylerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSameCityPopupView target = this.target;
        if (target == null) {
            // A repeated unbind throws, because the first call clears target. The click listeners
            // the popup sets on its own views in initView are not removed here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMaskView = null;
        target.mContentView = null;
        target.mCollapseTv = null;
        target.mRecylerView = null;
        
    }

}
