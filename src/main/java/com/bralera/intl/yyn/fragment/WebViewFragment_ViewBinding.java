/*
 * Fills WebViewFragment's five view fields from its layout and nulls them again on unbind; it
 * attaches no listeners.
 */
package com.bralera.intl.yyn.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.PictureTitleBar;
import com.bralera.intl.yyn.ui.view.webview.BaseWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ImmersionTitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
        // The loading view is looked up by a raw resource id, not through an R constant.
        target.mLoadingView = Utils.findRequiredViewAsType(source, 2131296956, "field 'mLoadingView'", LoadingView.class);
        target.mPictureTitleBar = Utils.findRequiredViewAsType(source, R.id.picture_title_bar, "field 'mPictureTitleBar'", PictureTitleBar.class);
        // status_bar_bg is bound as a plain View, with no type cast.
        target.status_bar_bg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'status_bar_bg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        // Throws if the bindings were already cleared, so unbind can run only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleBar = null;
            target.mWebView = null;
            target.mLoadingView = null;
            target.mPictureTitleBar = null;
            target.status_bar_bg = null;
        }
    }
}
