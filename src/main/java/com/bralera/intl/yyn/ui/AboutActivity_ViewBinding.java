/*
 * Looks up the five views of the about screen by id in the given root and stores them on the
 * activity's fields, then clears them on unbind. AboutActivity's ButterKnife.bind call fills its
 * fields through this, so the fields are set before the rest of onCreate uses them.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.TitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type. The quoted text names the field in
        // the error raised when the view is missing.
        target.mActivityAboutTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_about_title_bar, "field 'mActivityAboutTitleBar'", TitleBar.class);
        target.mActivityAboutVersion = Utils.findRequiredViewAsType(source, R.id.activity_about_version, "field 'mActivityAboutVersion'", TextView.class);
        target.tvGoYunnan = Utils.findRequiredViewAsType(source, R.id.tv_go_yunnan, "field 'tvGoYunnan'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before nulling it, so the fields can still be cleared after
        // the binding lets go of the activity.
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mActivityAboutTitleBar = null;
        target.mActivityAboutVersion = null;
        target.tvGoYunnan = null;
        target.tvService = null;
        target.tvCopyright = null;
    }
}
