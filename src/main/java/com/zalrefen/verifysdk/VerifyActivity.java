/*
 * Shows a captcha web view built by CaptchaSdk from the "jsurl" extra and returns its outcome to
 * the caller. A success finishes with RESULT_OK plus the ticket and randstr extras, a failure
 * finishes with RESULT_CANCELED, and the SDK is released on destroy.
 */
package com.zalrefen.verifysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class VerifyActivity extends Activity {

    private CaptchaSdk.CaptchaCallback captchaCallback = new CaptchaSdk.CaptchaCallback() {
        @Override
        public void onVerifySuccess(String ticket, String randstr) {
            Intent data = new Intent();
            data.putExtra("ticket", ticket);
            data.putExtra("randstr", randstr);
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        @Override
        public void onVerifyFail() {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String jsurl = getIntent().getStringExtra("jsurl");
        // Without a URL the activity finishes with no result set, which the caller receives as
        // RESULT_CANCELED.
        if (jsurl == null) {
            finish();
            return;
        }
        try {
            final WebView view = CaptchaSdk.getInstance().createWebView(VerifyActivity.this, jsurl,captchaCallback);
            if (view != null) {
                view.requestFocus();
                view.forceLayout();
                setContentView(view);
            } else {
                finish();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaptchaSdk.getInstance().release();
    }
}
