package com.bralera.intl.yyn.ui.view.webview.client;

import android.webkit.WebView;

import com.bralera.intl.yyn.ui.view.webview.jsbridge.JsFunctionCaller;

/**
 * Calls back the page: invoke runs the named JS function with the result as JSON.
 */
public class JsCallback {

    private final WebView webView;
    private final String callbackName;

    /**
     * callbackName is the JS function the page passed. The same callback may be invoked again,
     * because each call builds a new caller.
     */
    public JsCallback(WebView webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    public void invoke(Object result) {
        // A null result calls the JS function with no argument at all.
        if (result == null) {
            new JsFunctionCaller(webView, callbackName).call();
        } else {
            new JsFunctionCaller(webView, callbackName).call(result);
        }
    }
}
