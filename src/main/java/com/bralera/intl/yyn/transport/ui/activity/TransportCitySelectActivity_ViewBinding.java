/*
 * Binds the activity's seven annotated view fields by resource id from a source view and clears
 * them on unbind.
 */
package com.bralera.intl.yyn.transport.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.BladeView;
import com.bralera.intl.yyn.ui.view.LoadingView;

public final class TransportCitySelectActivity_ViewBinding implements Unbinder {
    private TransportCitySelectActivity target;

    @UiThread
    public TransportCitySelectActivity_ViewBinding(TransportCitySelectActivity target, View source) {
        this.target = target;

        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.mSearchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mSignDialog = Utils.findRequiredViewAsType(source, R.id.tv_sign_dialog, "field 'mSignDialog'", TextView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letter_bar_view, "field 'mLetterView'", BladeView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        TransportCitySelectActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields releases the views held by the activity.
        target.searchLayout = null;
        target.mSearchLl = null;
        target.mListView = null;
        target.mSignDialog = null;
        target.mLetterView = null;
        target.mLoadingView = null;
        target.mBackIv = null;
    }
}
