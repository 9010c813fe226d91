/*
 * Checks the splash banner from the start page. Once the banner is cached, the main screen starts
 * AdActivity over itself with the banner's picture. The ad closes itself after about three
 * seconds, or a tap opens the banner's page and reports the tap to the server.
 * bannerOverTheMainScreen keeps the order the app needs: start, fetch the start page, wait for the
 * cached banner, and only then build the main screen.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the banner's picture is decoded for real before it is cached
public class AdActivityTest {

    private final String banner = TestServer.get().baseUrl() + "img/splash-stone-forest.png";
    private final String bannerLink = TestServer.get().baseUrl() + "pages/notice.html";

    @Before
    public void connect() {
        TestServer.connect();
        // IS_SHOWED is static and kept between tests, so it is cleared before each one.
        GuideActivity.IS_SHOWED = false;
    }

    /** A returning user's main screen, once the start page's banner is cached. */
    private Activity bannerOverTheMainScreen() throws InterruptedException {
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        StartupManager.fetchPageStart(); // as on a network change: the banner is cached once its picture is in
        assertTrue(TestServer.await(() -> StartupManager.loadSplashBanner() != null));
        return Screens.next(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void theSplashBannerOfTheStartPageShowsOverTheMainScreenAndClosesItself() throws Exception {
        Activity ad = bannerOverTheMainScreen();
        assertTrue(ad instanceof AdActivity);
        assertEquals(banner, ad.getIntent().getStringExtra("param_img_url"));
        // Idling the looper advances Robolectric's clock. At 2900 ms the ad is still open, and 200
        // ms later, at 3100 ms, it has finished, so its timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aTapOnTheBannerOpensItsPageAndIsReported() throws Exception {
        Activity ad = bannerOverTheMainScreen();
        ad.findViewById(R.id.activity_ad_img).performClick();
        assertTrue(ad.isFinishing());
        Activity page = Screens.next(ad);
        assertTrue(page instanceof BaseWebViewActivity);
        assertEquals(bannerLink, page.getIntent().getStringExtra(BaseWebViewActivity.PARAM_WEB_VIEW_LOAD_URL));
        // The report goes out asynchronously, so the test polls the server's recorded events for
        // one that names the banner link as an ad.
        assertTrue(TestServer.await(() -> TestServer.get().reportedEvents().stream()
                .anyMatch(e -> bannerLink.equals(e.get("item_id")) && "ad".equals(e.get("item_type")))));
    }
}
