/*
 * Checks the main screen's bottom bar and its lookup of whether the SIM is on the carrier's data
 * plan, with each test connecting to the test server and starting StarterManager first. The tab
 * test clicks each of the five tabs and checks the pager's page index; the plan test builds the
 * screen twice around a change of DualSimManager.kingCard.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.utils.KingCardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dualsim.common.DualSimManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabOfTheBarShowsItsPage() {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        int[] tabs = {R.id.homeTab, R.id.scenicTab, R.id.RichTab, R.id.orderTab, R.id.minTab};
        // Walks the tabs from last to first, so every click moves the pager off its current page,
        // and index i of the array must equal the page number.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // each page sets up the status bar as it is shown
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void theMainScreenLearnsWhetherTheSimIsOnTheCarriersDataPlan() {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the flag left false, the lookup made while building the screen reports false.
        assertFalse(KingCardManager.INSTANCE.isKingCard());
        // Setting the static flag before a second build makes that build's lookup report true.
        DualSimManager.kingCard = true;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(KingCardManager.INSTANCE.isKingCard());
        } finally {
            // The flag is static and the manager is a shared instance, so both are reset in
            // finally, with initKingCard run again so later tests do not see true.
            DualSimManager.kingCard = false;
            KingCardManager.INSTANCE.initKingCard();
        }
    }
}
