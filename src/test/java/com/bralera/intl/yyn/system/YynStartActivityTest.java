/*
 * Launches YynStartActivity the way the launcher or a link would, and follows the screens it
 * starts. The tests check which of the guide, the privacy text, the permission explainer and the
 * main screen a new user, an updated install, a changed policy or a link leads to. The route is
 * decided by two stored preferences: the version code at first open and the accepted policy
 * version. Each launch reaches the second screen started after the splash through two Screens.next
 * calls.
 */
package com.bralera.intl.yyn.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.ui.GuideActivity;
import com.bralera.intl.yyn.ui.MainActivity;
import com.bralera.intl.yyn.ui.YynPermissionDescActivity;
import com.bralera.intl.yyn.ui.YynPrivacyActivity;
import com.bralera.intl.yyn.utils.PackageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YynStartActivityTest {

    /**
     * GuideActivity.IS_SHOWED and TravelApplication.isMainActivityRun are static and survive
     * between tests, so they are cleared before each test and before the first test's second
     * launch.
     */
    @Before
    public void newProcess() {
        TestServer.connect();
        GuideActivity.IS_SHOWED = false;
        TravelApplication.isMainActivityRun = false;
    }

    private static Activity launch(Intent intent) {
        return Robolectric.buildActivity(YynStartActivity.class, intent).setup().get();
    }

    @Test
    public void aNewUserGoesThroughTheGuideAndThePrivacyTextToTheMainScreenAndLaterStraightToIt() {
        // With no stored preferences the user counts as new, and the second screen after
        // YynStartActivity is the guide.
        Activity guide = Screens.next(Screens.next(launch(new Intent(Intent.ACTION_MAIN))));
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.button_start).performClick();

        Activity privacy = Screens.next(guide);
        assertTrue(privacy instanceof YynPrivacyActivity);
        String policy = ((TextView) privacy.findViewById(R.id.tv_privacy_content)).getText().toString();
        assertTrue(policy, policy.contains("Privacy Policy"));
        privacy.findViewById(R.id.tv_comfirm).performClick();

        Activity explainer = Screens.next(privacy);
        assertTrue(explainer instanceof YynPermissionDescActivity);
        explainer.findViewById(R.id.tv_activity_permission_desc_cancel).performClick();

        Activity main = Screens.next(explainer);
        assertTrue(main instanceof MainActivity);
        List<String> tabs = new ArrayList<>();
        for (int label : new int[] {R.id.homeLabel, R.id.scenicLabel, R.id.RichLabel, R.id.orderLabel, R.id.minLabel}) {
            tabs.add(((TextView) main.findViewById(label)).getText().toString());
        }
        assertEquals(List.of("Home", "Cities", "Guides", "Explore", "Me"), tabs);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.tab_text_selected),
                ((TextView) main.findViewById(R.id.homeLabel)).getCurrentTextColor());

        // Clearing the static flags keeps the preferences written by the guide and by confirming
        // the policy. A second launch therefore proves that both were saved, because it goes
        // straight to the main screen.
        newProcess();
        assertTrue(Screens.next(Screens.next(launch(new Intent(Intent.ACTION_MAIN)))) instanceof MainActivity);
    }

    @Test
    public void anUpdateShowsTheGuideAgainBeforeTheMainScreen() {
        // a user who went through the guide of the version before and accepted the policy
        PreferenceUtils.putInt("sp_common_system", "key_first_open_app", PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()) - 1);
        // The stored version code is one below the installed one, while the accepted policy
        // matches. Only the version check differs, so the guide appears and then leads straight to
        // the main screen, skipping the privacy text.
        PreferenceUtils.putString("sp_home", "key_last_privacy_policy_version", StartupManager.loadPrivacyPolicy().getVersionInfo());
        Activity guide = Screens.next(Screens.next(launch(new Intent(Intent.ACTION_MAIN))));
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.button_start).performClick();
        assertTrue(Screens.next(guide) instanceof MainActivity);
    }

    @Test
    public void aChangedPolicyIsAskedForAgainWithoutTheGuide() {
        // a user of this version who accepted an older policy than the one the app now has
        PreferenceUtils.putInt("sp_common_system", "key_first_open_app", PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        // "0" never matches the policy version the app loads, while the version code does match.
        // The privacy screen therefore comes without the guide, and confirming it stores the
        // loaded policy's version.
        PreferenceUtils.putString("sp_home", "key_last_privacy_policy_version", "0");
        Activity privacy = Screens.next(Screens.next(launch(new Intent(Intent.ACTION_MAIN))));
        assertTrue(privacy instanceof YynPrivacyActivity);
        privacy.findViewById(R.id.tv_comfirm).performClick();
        assertEquals(StartupManager.loadPrivacyPolicy().getVersionInfo(),
                PreferenceUtils.getString("sp_home", "key_last_privacy_policy_version", ""));
    }

    @Test
    public void aLinkRidesOnPastTheSplashToTheGuide() {
        Uri link = Uri.parse("yynintl://scenic?id=1");
        // The guide's intent must still carry the link's data after two hops, so each screen on
        // the way passes it on.
        Activity guide = Screens.next(Screens.next(launch(new Intent(Intent.ACTION_VIEW, link))));
        assertTrue(guide instanceof GuideActivity);
        assertEquals(link, guide.getIntent().getData());
    }
}
