/*
 * Looks up the ad image, the skip text and the ad label by id, stores them on the activity, and
 * sends clicks on the image and skip text to the activity's onViewClicked. The two clickable views
 * are kept, so unbind can remove their listeners as well as clear the fields.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    private View imageClickView;
    private View skipClickView;

    @UiThread
    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast. A view of the wrong type fails with the field name
        // in the message.
        view = Utils.findRequiredView(source, R.id.activity_ad_img, "field 'mActivityAdImg' and method 'onViewClicked'");
        target.mActivityAdImg = Utils.castView(view, R.id.activity_ad_img, "field 'mActivityAdImg'", AsyncImageView.class);
        imageClickView = view;
        // Clicks pass through DebouncingOnClickListener, which ignores rapid repeats, before
        // reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_ad_skip, "field 'mActivityAdSkip' and method 'onViewClicked'");
        target.mActivityAdSkip = Utils.castView(view, R.id.activity_ad_skip, "field 'mActivityAdSkip'", AppCompatTextView.class);
        skipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAdTv = Utils.findRequiredViewAsType(source, R.id.activity_ad_tv, "field 'mAdTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mActivityAdImg = null;
        target.mActivityAdSkip = null;
        target.mAdTv = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        skipClickView.setOnClickListener(null);
        skipClickView = null;
    }
}
