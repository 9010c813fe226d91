/*
 * Sends results back to JavaScript for one pending call. It does this by loading a "javascript:"
 * URL that calls javascriptBridgeCallBack on the stored instance name with the stored callback id.
 */
package com.bralera.intl.yyn.ui.view.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.util.Locale;

/**
 * JS回调Native方法到JS端的回调方法，遵循用JS要求的Json数据格式调用指定回调方法
 */
public class JsCallback {

    private WebView webView;
    private String instanceName;
    private int callbackId;

    public JsCallback(WebView webView, String instanceName, int callbackId) {
        this.webView = webView;
        this.instanceName = instanceName;
        this.callbackId = callbackId;
    }

    /**
     * Each result is turned into JSON, and empty JSON strings are skipped. The rest are joined
     * with commas into the argument list after the id. With instance "bridge", id 7 and results
     * rendering as "a" and 3, the URL becomes javascript:bridge.javascriptBridgeCallBack(7,
     * "a",3);.
     */
    public void sendResult(Object... result) {
        StringBuilder jsonBuilder = new StringBuilder();
        int len = result.length;
        for (int i = 0; i < len; i++) {
            String json = CodeUtil.toJson2(result[i]);
            if (!TextUtils.isEmpty(json)) {
                jsonBuilder.append(json);
                if (i < len - 1) {
                    jsonBuilder.append(",");
                }
            }
        }

        if (this.webView != null) {
            // Locale.ENGLISH keeps the %d callback id in ASCII digits whatever the device locale
            // is.
            String url = String.format(Locale.ENGLISH, "javascript:%s.javascriptBridgeCallBack(%d, %s);", instanceName, callbackId, jsonBuilder.toString());
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }
}
