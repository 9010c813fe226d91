package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.StartupManager;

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

    @Before
    public void connect() {
        TestServer.connect();
        GuideActivity.IS_SHOWED = false;
    }

    @Test
    public void theSplashBannerOfTheStartPageShowsOverTheMainScreenAndClosesItself() throws Exception {
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication()); // as for a returning user
        StartupManager.fetchPageStart(); // as on a network change: the banner is cached once its picture is in
        assertTrue(TestServer.await(() -> StartupManager.loadSplashBanner() != null));

        Activity ad = Screens.next(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(ad instanceof AdActivity);
        assertEquals(TestServer.get().baseUrl() + "img/splash-stone-forest.png", ad.getIntent().getStringExtra("param_img_url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ad.isFinishing());
    }
}
