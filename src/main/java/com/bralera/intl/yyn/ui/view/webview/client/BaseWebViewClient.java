package com.bralera.intl.yyn.ui.view.webview.client;

import com.bralera.intl.yyn.ui.view.webview.jsbridge.JsWebViewClient;

/**
 * WebView client of the web pages: jsbridge:// requests go to the bridge object's methods and
 * versioned js/css files are served from the local cache.
 */
public class BaseWebViewClient extends JsWebViewClient {

    public BaseWebViewClient(Object target) {
        super(target);
    }
}
