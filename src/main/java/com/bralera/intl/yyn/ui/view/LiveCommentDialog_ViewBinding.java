/*
 * Binds the dialog's input field and sends taps on the send view to onClickView through
 * ButterKnife's DebouncingOnClickListener, which ignores quick repeat taps so one tap cannot send
 * twice. Unbind clears the field and removes the click listener, so the send view no longer refers
 * to the dialog.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveCommentDialog_ViewBinding implements Unbinder {
    private LiveCommentDialog target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View submitView;

    @UiThread
    public LiveCommentDialog_ViewBinding(LiveCommentDialog target, View source) {
        this.target = target;

        target.mInputExt = Utils.findRequiredViewAsType(source, R.id.live_comment_input_ext, "field 'mInputExt'", EditText.class);
        // The description names the method because this view exists only as a click target, not as
        // a field.
        View submitView = Utils.findRequiredView(source, R.id.live_comment_send_tv, "method 'onClickView'");
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of running twice.
        LiveCommentDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInputExt = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
