package com.bralera.intl.yyn.ui.view.webview.client;

import android.app.Activity;
import android.content.Intent;

import com.bralera.intl.yyn.ui.view.webview.jsbridge.JsWebChromeClient;

/**
 * Chrome client of the web pages: JS prompt calls go to the bridge object's methods and the file
 * chooser result is handed back through onActivityResult.
 */
public class BaseChromeClient extends JsWebChromeClient {

    /**
     * target is the object whose methods JS prompt calls are dispatched to. activity is the one
     * that forwards results through onActivityResult.
     */
    public BaseChromeClient(Object target, Activity activity) {
        super(target, activity);
    }

    /**
     * The hosting activity must call this from its own onActivityResult, so the file chooser
     * result reaches the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }
}
