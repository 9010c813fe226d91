/*
 * Calls a named JavaScript function from native code. It turns each argument into JSON and loads a
 * "javascript:" URL of the form name(args) in the stored WebView.
 */
package com.bralera.intl.yyn.ui.view.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.util.Locale;

/**
 * Native调用JS中定义的函数的调用器
 */
public class JsFunctionCaller {
    private WebView webView;
    private String functionName;

    public JsFunctionCaller(WebView webView, String functionName) {
        this.webView = webView;
        this.functionName = functionName;
    }

    /**
     * Arguments are joined with commas in order, and any that render as empty JSON are skipped.
     * For example, function "show" with arguments rendering as 1 and "x" loads
     * javascript:show(1,"x");. If the WebView is null, nothing is loaded.
     */
    public void call(Object... params) {
        StringBuilder jsonBuilder = new StringBuilder();
        int len = params.length;
        for (int i = 0; i < len; i++) {
            String json = CodeUtil.toJson2(params[i]);
            if (!TextUtils.isEmpty(json)) {
                jsonBuilder.append(json);
                if (i < len - 1) {
                    jsonBuilder.append(",");
                }
            }
        }

        if (this.webView != null) {
            // The English locale keeps the formatting independent of the device locale.
            String url = String.format(Locale.ENGLISH, "javascript:%s(%s);", functionName, jsonBuilder.toString());
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }
}
