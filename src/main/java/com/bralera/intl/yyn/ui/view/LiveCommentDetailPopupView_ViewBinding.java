/*
 * Attaches the mask and detail view fields of LiveCommentDetailPopupView to the views found in its
 * layout, and clears them on unbind. The mask is taken as a plain View. The detail view is cast to
 * LiveCommentDetailView, and binding fails if it is missing or of another type.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveCommentDetailPopupView_ViewBinding implements Unbinder {
    private LiveCommentDetailPopupView target;

    @UiThread
    public LiveCommentDetailPopupView_ViewBinding(LiveCommentDetailPopupView target, View source) {
        this.target = target;

        target.mMaskView = Utils.findRequiredView(source, R.id.view_mask, "field 'mMaskView'");
        target.mLiveCommentDetailView = Utils.findRequiredViewAsType(source, R.id.live_comment_detail_view, "field 'mLiveCommentDetailView'", LiveCommentDetailView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveCommentDetailPopupView target = this.target;
        // Because target is set to null before the fields are cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaskView = null;
        target.mLiveCommentDetailView = null;
    }
}
