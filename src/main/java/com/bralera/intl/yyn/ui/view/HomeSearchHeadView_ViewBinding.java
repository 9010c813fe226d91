/*
 * Connects the four annotated fields of HomeSearchHeadView to the views in its inflated layout,
 * and clears them again on unbind. The constructor looks up each id in source and casts the
 * result, failing if a view is missing or has another type. unbind releases the references and may
 * be called only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class HomeSearchHeadView_ViewBinding implements Unbinder {
    private HomeSearchHeadView target;

    @UiThread
    public HomeSearchHeadView_ViewBinding(HomeSearchHeadView target, View source) {
        this.target = target;

        target.mHeadAiv = Utils.findRequiredViewAsType(source, R.id.home_search_head_aiv, "field 'mHeadAiv'", AsyncImageView.class);
        target.mHeadName = Utils.findRequiredViewAsType(source, R.id.home_search_head_name_tv, "field 'mHeadName'", TextView.class);
        target.mHeadDesc = Utils.findRequiredViewAsType(source, R.id.home_search_head_desc_tv, "field 'mHeadDesc'", TextView.class);
        target.mHeadCv = Utils.findRequiredViewAsType(source, R.id.home_search_head_cv, "field 'mHeadCv'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeSearchHeadView target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadAiv = null;
        target.mHeadName = null;
        target.mHeadDesc = null;
        target.mHeadCv = null;
    }
}
