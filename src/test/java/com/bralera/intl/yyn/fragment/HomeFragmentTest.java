/*
 * Robolectric tests of the home tab of MainActivity against TestServer: the feed shown at start, a
 * pull to refresh, picking a city through CitySelectCommonActivity, and signing in after the
 * activity is recreated. Each test connects the server and starts StarterManager before building
 * MainActivity, then runs the main looper through await until the loading view is gone. Requests
 * are checked from the server's recorded request lines, filtered to the home page path, and the
 * feed from the texts of the laid-out list.
 */
package com.bralera.intl.yyn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.ui.CitySelectCommonActivity;
import com.bralera.intl.yyn.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 360dp wide at xxhdpi (3x) gives a 1080 px screen, the same width feedTexts measures the list
 * with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFragmentTest {

    /** Without a located city the home tab shows the whole province; a pull asks again and shows the answer again. */
    @Test
    public void homeTabShowsTheProvinceAndAPullRefreshesIt() throws Exception {
        MainActivity main = startMain();
        List<String> feed = feedTexts(main);
        assertTrue(feed.toString(), feed.containsAll(List.of("All cities", "Weather", "Highlights", "Stone Forest",
                "Places nearby", "Kunming", "Dali", "Popular activities", "Flower market morning", "Itineraries",
                "Popular lives", "Evening on Erhai Lake", "This is Yunnan", "Recommended itineraries", "Up to 4 days")));

        RecyclerView list = main.findViewById(R.id.fragment_home_recycler_view);
        // A one-element array, because the anonymous observer cannot change a captured local int
        // but can change an array slot that the await condition then reads.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Counted before the pull, so the check below sees only the request the refresh sends.
        int asked = homeRequests().size();
        View ptr = main.findViewById(R.id.fragment_home_ptr_home_layout);
        long t = SystemClock.uptimeMillis();
        // Each row is an action and a y: press at 100, drag to 200 and then 900, release at 900,
        // all at x 500, which makes an 800 px pull down.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 500, e[1], 0));
        }
        // Exactly one more home request and exactly one data-set change, so the answer to the
        // refresh is applied once.
        assertTrue(await(() -> homeRequests().size() == asked + 1 && changes[0] == 1));
        // The request at index asked is the pull's; the city_id stays empty because no city was
        // located.
        assertEquals("GET /app-intl/page/home/v1?city_id=", homeRequests().get(asked));
        assertTrue(feedTexts(main).contains("Stone Forest"));
    }

    /** The city button opens the picker; the picked city comes back and the feed shows that city's page. */
    @Test
    public void aPickedCityComesBackToTheFeed() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.home_city_tv).performClick();
        // The picker is started for a result, so its result has to be handed back to main by hand
        // below.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CitySelectCommonActivity.class.getName(), started.intent.getComponent().getClassName());

        // Built from the intent main sent, so the picker gets the same extras.
        Activity picker = Robolectric.buildActivity(CitySelectCommonActivity.class, started.intent).setup().get();
        assertTrue(await(() -> Screens.withText(picker.getWindow().getDecorView(), "Dali") != null));
        Screens.tap(picker.getWindow().getDecorView(), "Dali");
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertTrue(await(() -> homeRequests().contains("GET /app-intl/page/home/v1?city_id=5329")
                && "Dali".contentEquals(((TextView) main.findViewById(R.id.home_city_tv)).getText())));
        List<String> feed = feedTexts(main);
        assertTrue(feed.toString(), feed.containsAll(List.of("Dali City", "Torch Festival night", "Evening on Erhai Lake", "Cycling round Erhai Lake")));
        // Items from the province feed must be gone, so the feed was replaced rather than added
        // to.
        assertFalse(feed.toString(), feed.contains("Wuhua") || feed.contains("Flower market morning") || feed.contains("Kunming in one weekend"));
    }

    /** After the screen turns, signing in reloads the feed as before: the tab's earlier view no longer listens. */
    @Test
    public void signingInAfterTheScreenTurnsReloadsTheFeedAsBefore() throws Exception {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> controller.get().findViewById(R.id.fragment_home_loading_view).getVisibility() != View.VISIBLE));
        try {
            int before = reloadsOnSignIn("upright@example.com");
            LoginManager.getInstance().setUser(null);
            // Destroys and rebuilds the activity as a screen turn does; the earlier view of the
            // tab is left behind.
            controller.recreate();
            await(TestServer.quiet());
            // The same count as before the turn means the earlier view sends no reloads of its
            // own.
            assertEquals(before, reloadsOnSignIn("turned@example.com"));
        } finally {
            // Signing out in finally keeps the user cleared for later tests even when an assertion
            // fails.
            LoginManager.getInstance().setUser(null);
        }
    }

    private static int reloadsOnSignIn(String email) throws Exception {
        int asked = homeRequests().size();
        Screens.signIn(email);
        await(TestServer.quiet());
        return homeRequests().size() - asked;
    }

    /** The tab's delayed asks and their answers land in this test, not in the next one: the clock runs until no request is sent for a while. */
    @After
    public void settle() throws InterruptedException {
        // The result of await is ignored, so the test does not fail when the server never goes
        // quiet.
        await(TestServer.quiet());
    }

    private static MainActivity startMain() throws InterruptedException {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab polls for a located city three times, 100 ms apart, before it asks without one
        assertTrue(await(() -> main.findViewById(R.id.fragment_home_loading_view).getVisibility() != View.VISIBLE));
        return main;
    }

    private static List<String> homeRequests() {
        List<String> home = new ArrayList<>();
        for (String r : TestServer.get().requests()) {
            if (r.startsWith("GET /app-intl/page/home/v1")) home.add(r);
        }
        return home;
    }

    /** The texts of the whole feed: the list laid out tall enough for every section, and the city button. */
    private static List<String> feedTexts(MainActivity main) {
        View list = main.findViewById(R.id.fragment_home_recycler_view);
        // 20000 px tall so the RecyclerView binds every section, not only those that fit on a
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = Screens.texts(list);
        // The city button is outside the list, so its text is added separately.
        texts.addAll(Screens.texts(main.findViewById(R.id.home_city_tv)));
        return texts;
    }

    /** Lets the app's clock run (the tab's polls are delayed posts) until the condition holds. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, which is up to 20 s of looper time; the 25 ms of real sleep gives
        // network threads time to deliver answers that idling the looper alone would not.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checked once more after the loop, so the result is false only when the round limit ran
        // out.
        return condition.getAsBoolean();
    }
}
