/*
 * Finds the header's title, tag row, tip layout and two tip text views in the given source view
 * and assigns each to the matching field. The typed lookups also check the class and throw on a
 * missing id or wrong type. unbind nulls all five fields.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveListHeader_ViewBinding implements Unbinder {
    private LiveListHeader target;

    @UiThread
    public LiveListHeader_ViewBinding(LiveListHeader target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.scenes_title_tv, "field 'mTitleTv'", TextView.class);
        target.mTagsView = Utils.findRequiredViewAsType(source, R.id.live_tag_view, "field 'mTagsView'", RadioTagsView.class);
        target.mTagTipLayout = Utils.findRequiredView(source, R.id.live_tip_layout, "field 'mTagTipLayout'");
        target.mTagTitleTv = Utils.findRequiredViewAsType(source, R.id.live_tip_title_tv, "field 'mTagTitleTv'", TextView.class);
        target.mTagTipsTv = Utils.findRequiredViewAsType(source, R.id.live_tip_content_tv, "field 'mTagTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListHeader target = this.target;
        // A repeated unbind throws, since the first call already set target to null; this keeps
        // the fields from being cleared twice through a stale binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mTagsView = null;
        target.mTagTipLayout = null;
        target.mTagTitleTv = null;
        target.mTagTipsTv = null;
    }

}
