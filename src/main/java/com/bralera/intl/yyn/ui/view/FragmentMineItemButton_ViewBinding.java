/*
 * Assigns FragmentMineItemButton's icon and title fields from the views with the matching ids, and
 * fails at construction if either view is missing or of the wrong type. unbind nulls both fields.
 * The target is released first, so a second unbind throws IllegalStateException.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class FragmentMineItemButton_ViewBinding implements Unbinder {
    private FragmentMineItemButton target;

    @UiThread
    public FragmentMineItemButton_ViewBinding(FragmentMineItemButton target, View source) {
        this.target = target;

        target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_button_logo, "field 'mLogoImg'", AppCompatImageView.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.fragment_mine_button_title, "field 'mTitleTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMineItemButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLogoImg = null;
        target.mTitleTxt = null;
    }
}
