/*
 * Fills the header view's root, title background and pager fields from the inflated tree and
 * clears them on unbind. Each lookup fails with a message naming the field when the id is missing
 * or the view has the wrong type.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.cycleview.LiveVideoViewPager;

public class RecommendLiveHeaderView_ViewBinding implements Unbinder {
    private RecommendLiveHeaderView target;

    @UiThread
    public RecommendLiveHeaderView_ViewBinding(RecommendLiveHeaderView target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.root_rl, "field 'mRootView'");
        target.mTitleBgAiv = Utils.findRequiredViewAsType(source, R.id.title_bg_aiv, "field 'mTitleBgAiv'", AsyncImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", LiveVideoViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendLiveHeaderView target = this.target;
        // unbind may run only once; a second call throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTitleBgAiv = null;
        target.mViewPager = null;
    }
}
