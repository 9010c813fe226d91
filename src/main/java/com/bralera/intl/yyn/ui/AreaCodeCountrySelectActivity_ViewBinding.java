/*
 * Connects an AreaCodeCountrySelectActivity to five views of its layout and later releases them.
 * The constructor looks up each view by id inside the given root view and assigns it to the
 * matching activity field. unbind sets those same fields to null and may run only once per
 * binding.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.BladeView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;

public class AreaCodeCountrySelectActivity_ViewBinding implements Unbinder {
    private AreaCodeCountrySelectActivity activity;

    @UiThread
    public AreaCodeCountrySelectActivity_ViewBinding(AreaCodeCountrySelectActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type, so a layout that lacks any of these five ids cannot be bound.
        activity.titleBar = Utils.findRequiredViewAsType(view, R.id.country_select_title_bar, "field 'titleBar'",
                TitleBar.class);
        activity.mListView = Utils.findRequiredViewAsType(view, R.id.country_list_lv, "field 'mListView'", ListView.class);
        activity.mSignDialog = Utils.findRequiredViewAsType(view, R.id.country_list_sign_dialog, "field 'mSignDialog'",
                TextView.class);
        activity.mLetterView = Utils.findRequiredViewAsType(view, R.id.country_list_letter_list_view, "field 'mLetterView'",
                BladeView.class);
        activity.mLoadingView = Utils.findRequiredViewAsType(view, R.id.country_list_loading_view, "field 'mLoadingView'",
                LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaCodeCountrySelectActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a second unbind call hits the
        // check above and throws instead of clearing again.
        this.activity = null;

        activity.titleBar = null;
        activity.mListView = null;
        activity.mSignDialog = null;
        activity.mLetterView = null;
        activity.mLoadingView = null;
    }
}
