/*
 * WebViewClient for the bridge. Resource loads whose URL starts with the jsbridge prefix carry a
 * JSON payload, which is decoded and passed to a method dispatcher built from the target object.
 * Script and stylesheet requests tagged with "_tsid" are answered from a local file cache, which
 * is filled by downloading on a miss. Pages with certificate errors are not loaded.
 */
package com.bralera.intl.yyn.ui.view.webview.jsbridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralera.intl.yyn.helper.FileHelper;
import com.bralera.intl.yyn.ui.WebView.WebResourceCache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 通过 jsbridge:// 资源请求回调Java中定义的方法，并使用缓存的js/css资源
 */
public class JsWebViewClient extends WebViewClient {

    private JsMethodDispatcher dispatcher;

    public JsWebViewClient(Object target) {
        dispatcher = new JsMethodDispatcher(target);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        try {
            //判断JS调用地址头
            if (url != null && url.startsWith("jsbridge://get_with_json_data")) {
                Uri myUri = Uri.parse(url);
                if (myUri != null) {
                    //调取接口对象
                    final String data = myUri.getQueryParameter("json");
                    if (!TextUtils.isEmpty(data)) {
                        String decode = URLDecoder.decode(data, "UTF-8");
                        dispatcher.dispatch(view, decode, url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 证书错误时不继续加载
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load; nothing proceeds past it.
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only URLs containing ".js?_tsid=" or ".css?_tsid=" are intercepted. A cached file is
        // served if it exists; otherwise the resource is downloaded into the cache and that stream
        // is served. If the file cannot be opened or the download gives no stream, the default
        // handling loads it normally.
        if (url != null && url.length() > 0) {
            String resourcePath = null;
            String type = null;
            if (url.contains(".js?_tsid=")) {
                resourcePath = WebResourceCache.getJsPath(url);
                type = "js";
            } else if (url.contains(".css?_tsid=")) {
                type = "css";
                resourcePath = WebResourceCache.getCssPath(url);
            }

            if (type != null) {
                if (FileHelper.fileExists(resourcePath)) {
                    try {
                        WebResourceResponse response =
                                new WebResourceResponse(WebResourceCache.getMimeType(type), "utf-8", new FileInputStream(resourcePath));
                        return response;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    InputStream stream = WebResourceCache.downloadToCache(url, resourcePath, true);
                    if (stream != null) {
                        WebResourceResponse response =
                                new WebResourceResponse(WebResourceCache.getMimeType(type), "utf-8", stream);
                        return response;
                    }
                }

                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
