package com.zalrefen.verifysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Captcha check in a WebView. startVerify opens VerifyActivity with the captcha page address; the
 * page reports its outcome through the "captchaBridge" JavaScript object as JSON
 * {"ret": 0, "ticket": ..., "randstr": ...} (ret 0 = passed), and VerifyActivity hands the ticket
 * back as its result.
 */
public final class CaptchaSdk {

    public interface CaptchaCallback {
        void onVerifySuccess(String ticket, String randstr);

        void onVerifyFail();
    }

    /**
     * One shared instance, so at most one captcha WebView and one callback exist at a time.
     */
    private static final CaptchaSdk INSTANCE = new CaptchaSdk();

    /**
     * JavaScript interface methods are called on a WebView background thread; results are posted
     * here so callbacks run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private CaptchaCallback callback;

    private CaptchaSdk() {
    }

    public static CaptchaSdk getInstance() {
        return INSTANCE;
    }

    /** Opens the captcha screen; the result arrives in onActivityResult under requestCode. */
    public void startVerify(Activity activity, String jsurl, int requestCode) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("jsurl", jsurl);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebView createWebView(Context context, String jsurl, CaptchaCallback captchaCallback) {
        // Destroys any earlier WebView and drops its callback, so a late result from an old page
        // cannot reach the new caller.
        release();
        callback = captchaCallback;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page reports its outcome by calling captchaBridge.getData(json).
        webView.addJavascriptInterface(new Bridge(), "captchaBridge");
        webView.loadUrl(jsurl);
        return webView;
    }

    public void release() {
        callback = null;
        if (webView != null) {
            webView.removeJavascriptInterface("captchaBridge");
            webView.destroy();
            webView = null;
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public void getData(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Read once: release() may have cleared the callback after the post, and then
                    // the result is dropped.
                    CaptchaCallback cb = callback;
                    if (cb == null) {
                        return;
                    }
                    try {
                        JSONObject result = new JSONObject(json);
                        // A missing ret reads as -1, so only an explicit 0 counts as passed.
                        if (result.optInt("ret", -1) == 0) {
                            cb.onVerifySuccess(result.optString("ticket"), result.optString("randstr"));
                            return;
                        }
                    } catch (Exception ignored) {
                        // not JSON: counts as a failed check
                    }
                    cb.onVerifyFail();
                }
            });
        }
    }
}
