/*
 * Opens a test-server page through the h5 deep link and then plays the page's script by hand. It
 * calls the bridge object registered under "_dsbridge": first setActionBar with a share card, then
 * shareInfo to open the share panel. The test finds the panel's WeChat cell and clicks it through
 * its AdapterView. It then checks the request WXAPIFactory recorded for title, webpage URL and
 * scene. WXAPIFactory's static state is reset after each test.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.StarterManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wendu.dsbridge.DWebView;

/** Sharing a page's card to WeChat (the share stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void uninstallWeChat() {
        // Static state would otherwise carry into other tests.
        WXAPIFactory.installed = false;
        WXAPIFactory.SENT.clear();
    }

    @Test
    public void theSharedCardReachesWeChatWithItsTitleAndLink() throws Exception {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        WXAPIFactory.installed = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = TestServer.get().baseUrl() + "pages/card.html?screen=full";
        // The page URL is placed unencoded inside the link's url parameter, with its own
        // "screen=full" query.
        DeepLinkRouter.route(host, "yynintl://h5?url=" + page);
        Activity web = Screens.next(host);
        WebView view = web.findViewById(R.id.fragment_webview);

        // the page's script: its share card, then its share button
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");
        // The card has to be set before shareInfo, which shares whatever card the page last
        // declared; its link is the same page URL asserted below.
        bridge.call("setActionBar", "{\"data\":{\"share\":{\"isShow\":true,\"title\":\"Stone Forest at dusk\",\"summary\":\"Grey pillars\","
                + "\"pic\":\"" + TestServer.get().baseUrl() + "img/scenic-stone-forest.png\",\"link\":\"" + page + "\"}}}");
        // Runs the bridge's main-thread work before the next call, so the card is in place when
        // shareInfo runs.
        shadowOf(Looper.getMainLooper()).idle();
        bridge.call("shareInfo", "{\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The newest dialog is taken to be the share panel that shareInfo just opened.
        Dialog share = ShadowDialog.getLatestDialog();
        View row = Screens.withText(share.getWindow().getDecorView(), "WeChat");
        // Walks up from the label to the view whose parent is the AdapterView, because an item
        // click needs the item view itself.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) row.getParent();
        // performItemClick runs the AdapterView's item-click listener as a tap would; a plain
        // click on the label would not reach that listener.
        items.performItemClick(row, items.getPositionForView(row), 0); // a tap on the share panel's WeChat cell
        assertTrue(TestServer.await(() -> !WXAPIFactory.SENT.isEmpty()));
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals("Stone Forest at dusk", sent.message.title);
        assertEquals(page, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        // The request must target the session scene, not another scene the SDK offers.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
    }
}
