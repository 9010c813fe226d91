/*
 * Looks up the filter view's mask and rank view in the given source view, assigns them to its
 * fields, and nulls them again on unbind. Each required lookup throws if its id is absent, and the
 * rank view lookup also checks the type.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveListFilterView_ViewBinding implements Unbinder {
    private LiveListFilterView target;

    @UiThread
    public LiveListFilterView_ViewBinding(LiveListFilterView target, View source) {
        this.target = target;

        target.mMaskView = Utils.findRequiredView(source, R.id.mask_loading, "field 'mMaskView'");
        target.mLiveScenicRankView = Utils.findRequiredViewAsType(source, R.id.live_scenic_rank_view, "field 'mLiveScenicRankView'", LiveScenicRankView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListFilterView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMaskView = null;
        target.mLiveScenicRankView = null;
    }

}
