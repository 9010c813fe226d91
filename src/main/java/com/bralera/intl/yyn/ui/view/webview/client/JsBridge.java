package com.bralera.intl.yyn.ui.view.webview.client;

import android.app.Activity;
import android.webkit.WebView;

import com.bralera.intl.yyn.ui.view.webview.jsbridge.BaseJsBridge;

/**
 * Object whose methods the page may call. isEnabled tells the page whether the swipe-back
 * gesture may close it.
 */
public abstract class JsBridge extends BaseJsBridge {

    public JsBridge(Activity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * Subclasses decide here whether the swipe-back gesture may close the page.
     */
    public abstract boolean isEnabled();

    /**
     * The page reads this answer under the bridge's name for it.
     */
    @Override
    public boolean getGestureQuitState() {
        return isEnabled();
    }
}
