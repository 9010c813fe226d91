/*
 * Checks how a view link given to the start screen reaches the app after a returning user's cold
 * start. The main screen opens a web page from the link only when the page is on TestServer's base
 * address. Each test builds the start activity with the link intent. It then follows the started
 * activities with Screens.next: two hops lead to the main screen and one more to anything the main
 * screen opens.
 */
package com.bralera.intl.yyn.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.system.YynStartActivity;
import com.bralera.intl.yyn.ui.MainActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    /**
     * Runs before each test so that every cold start begins from a returning user.
     */
    @Before
    public void returningUser() {
        Screens.returningUser();
    }

    @Test
    public void aLinkOpensItsScreenThroughTheMainScreen() {
        String page = TestServer.get().baseUrl() + "pages/notice.html";
        // The page address is encoded into the url parameter, so its own colon, slashes and dots
        // don't break the outer link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yynintl://h5?url=" + Uri.encode(page)));
        // Screens.next is applied twice from the start screen to reach the screen that is asserted
        // to be the main screen.
        Activity main = Screens.next(Screens.next(Robolectric.buildActivity(YynStartActivity.class, link).setup().get()));
        assertTrue(main instanceof MainActivity);

        Activity web = Screens.next(main);
        assertTrue(web instanceof BaseWebViewActivity);
        // The web view has loaded exactly the address from the link, decoded back from its
        // encoding.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.fragment_webview)).getLastLoadedUrl());
        // Screens.next has already taken the web screen's intent, so null here means the main
        // screen started no second screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity()); // opened once
    }

    @Test
    public void aLinkFromOutsideOpensNoPageOfAnotherSite() {
        // Both link forms that carry a page address are tried, the h5 link and the start link with
        // page=webview, each with a page on another host.
        for (String link : new String[] {"yynintl://h5?url=", "yynintl://start?page=webview&url="}) {
            Screens.returningUser(); // a cold start each time
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link + Uri.encode("https://elsewhere.example/page.html")));
            Activity main = Screens.next(Screens.next(Robolectric.buildActivity(YynStartActivity.class, intent).setup().get()));
            assertTrue(main instanceof MainActivity);
            // The link is the assertion message, so a failure names which form opened a page. Null
            // means the main screen started nothing.
            assertEquals(link, null, shadowOf(main).getNextStartedActivity());
        }
    }
}
