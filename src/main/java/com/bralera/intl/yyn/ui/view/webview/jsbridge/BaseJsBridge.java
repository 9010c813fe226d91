/*
 * Base class for objects that web pages call into as a JavaScript interface. It keeps the host
 * activity and WebView, and answers by loading a "javascript:" URL that calls the page's named
 * function. Subclasses provide only the gesture-quit flag.
 */
package com.bralera.intl.yyn.ui.view.webview.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.utils.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsBridge {
    public Activity activity;
    public WebView webView;

    public BaseJsBridge(Activity myActivity, WebView webView) {
        this.activity = myActivity;
        this.webView = webView;
    }

    /**
     * 手势关闭
     *
     * @return 是否允许手势关闭
     */
    public abstract boolean getGestureQuitState();

    /**
     * 自动检测参数是否为null
     *
     * @param jsFunctionName js的回调方法名
     * @param param          返回的参数
     */
    @JavascriptInterface
    public void callJsToJson(final String jsFunctionName, final Object param) {
        // A null callback name is dropped without any call to the page.
        if (jsFunctionName == null) {
            return;
        }
        String url = null;
        if (param == null) {
            // A null parameter gives a call with no arguments. Otherwise the parameter's JSON text
            // goes inside the parentheses, e.g. name "cb" and true give "javascript:cb(true)" if
            // toJson2 renders true that way.
            url = "javascript:" + jsFunctionName + "()";
        } else {
            url = "javascript:" + jsFunctionName + "(" + CodeUtil.toJson2(param) + ")";
        }

        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
        // The same URL is also passed to the analytics helper after the load.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * 获取当前手势状态
     *
     * @param jsFunctionName js的回调方法名
     */
    @JavascriptInterface
    public void getGestureQuit(String jsFunctionName) {
        // Sends the subclass's boolean to the page's named callback.
        callJsToJson(jsFunctionName, getGestureQuitState());
    }

    @JavascriptInterface
    public void openPage(JSONObject object) {
        // An object without "schema" is ignored. Otherwise its string value is routed as a deep
        // link from the stored activity.
        if (!object.has("schema")) {
            return;
        }
        try {
            String schema = object.getString("schema");
            DeepLinkRouter.routeUrl(activity, schema);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
