package com.bralera.intl.yyn.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.ui.GuideActivity;
import com.bralera.intl.yyn.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YynStartActivityTest {

    @Before
    public void connect() {
        TestServer.get();
        TestServer.validateNetwork();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheSplashToTheGuide() {
        Activity start = Robolectric.buildActivity(YynStartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent splash = next(start);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(GuideActivity.class.getName(), next(splashActivity).getComponent().getClassName());
    }

    @Test
    public void aLinkRidesOnToTheFirstScreen() {
        Uri link = Uri.parse("yynintl://scenic?id=1");
        Activity start = Robolectric.buildActivity(YynStartActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent splash = next(start);

        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(link, next(splashActivity).getData());
    }
}
