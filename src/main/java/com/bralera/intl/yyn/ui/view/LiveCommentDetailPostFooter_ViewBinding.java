/*
 * Binds the text view field of LiveCommentDetailPostFooter to the view with its id in the footer
 * layout, and releases it on unbind. Binding fails if that view is missing or is not a TextView,
 * and unbind may run only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveCommentDetailPostFooter_ViewBinding implements Unbinder {
    private LiveCommentDetailPostFooter target;

    @UiThread
    public LiveCommentDetailPostFooter_ViewBinding(LiveCommentDetailPostFooter target, View source) {
        this.target = target;

        target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.profile_live_comment_post_txt, "field 'mCommentTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveCommentDetailPostFooter target = this.target;
        // target is nulled before its field is cleared, so a repeated call reaches the exception
        // above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentTxt = null;
    }
}
