/*
 * Checks the web container opened by an h5 link. It covers the page that was loaded, the loading
 * views hidden once the page reports full progress, and calls made through the bridge object
 * registered on the view as _dsbridge. Answers to asynchronous bridge calls are read as the last
 * JavaScript the shadow view evaluated, named after the call's _dscbstub callback. The device id
 * is requested from a TestServer page and from a page on another host.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

/** The web container: a page opened by a link, shown once loaded, and the page's calls to the app. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @Test
    public void aPageOpensAndTheBridgeAnswersItsCalls() throws Exception {
        Activity host = Screens.host();
        String page = TestServer.get().baseUrl() + "pages/card.html";
        DeepLinkRouter.route(host, "yynintl://h5?url=" + page);
        Activity web = Screens.next(host);
        WebView view = web.findViewById(R.id.fragment_webview);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // the page finishes loading, as the renderer reports it: nothing is left over the page
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.findViewById(R.id.fragment_webview_loading_view).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.loading_view).getVisibility());

        // what the page's script calls through window._dsbridge
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");
        // setTitle takes the title from inside data, and the screen shows it.
        bridge.call("setTitle", "{\"data\":{\"title\":\"Stone Forest at dusk\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(web).contains("Stone Forest at dusk"));

        // getAppData returns {"code":0} at once and delivers the value later by calling the stub
        // named in _dscbstub, here cb1.
        assertEquals("{\"code\":0}", bridge.call("getAppData", "{\"data\":{\"key\":\"appversion\"},\"_dscbstub\":\"cb1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The callback receives the app version as an escaped JSON string inside window.cb1(...).
        assertEquals("window.cb1(\"{\\\"appversion\\\":\\\"1.9.0.500\\\"}\")", shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheDeviceId() throws Exception {
        Activity host = Screens.host();
        assertTrue(deviceIdAnswer(host, TestServer.get().baseUrl() + "pages/card.html").contains("deviceId"));
        // A page on another host receives an empty object instead of the device id.
        assertEquals("window.cb2(\"{}\")", deviceIdAnswer(host, "https://elsewhere.example/card.html"));
    }

    /** What a page at the address gets back when its script asks for the device id. */
    private static String deviceIdAnswer(Activity host, String page) throws Exception {
        // The address is put into the link unencoded.
        DeepLinkRouter.route(host, "yynintl://h5?url=" + page);
        WebView view = Screens.next(host).findViewById(R.id.fragment_webview);
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");
        bridge.call("getAppData", "{\"data\":{\"key\":\"deviceId\"},\"_dscbstub\":\"cb2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer arrives through the evaluated callback, not through bridge.call's return
        // value.
        return shadowOf(view).getLastEvaluatedJavascript();
    }
}
