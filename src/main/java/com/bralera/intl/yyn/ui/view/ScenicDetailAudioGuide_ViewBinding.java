/*
 * Binds the audio guide's play button and name text, and routes play-button clicks to
 * onViewClicked. It keeps the button so unbind can detach the listener as well as clear the
 * fields.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class ScenicDetailAudioGuide_ViewBinding implements Unbinder {
    private ScenicDetailAudioGuide target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View playButtonView;

    @UiThread
    public ScenicDetailAudioGuide_ViewBinding(final ScenicDetailAudioGuide target, View source) {
        this.target = target;

        // The error message names both the field and the click method, because one view serves
        // both.
        View view = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlayBtn' and method 'onViewClicked'");
        target.mPlayBtn = Utils.castView(view, R.id.play_iv, "field 'mPlayBtn'", AppCompatImageView.class);
        playButtonView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so a double tap starts the playlist once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScenicDetailAudioGuide target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayBtn = null;
        target.mNameTv = null;

        // Removing the listener drops the reference to the target held by the anonymous click
        // handler.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}
