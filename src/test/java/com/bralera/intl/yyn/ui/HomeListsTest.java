/*
 * Opens four screens by deep link the way the launcher delivers it, through the start screen and
 * the main screen, and checks their texts and taps against the test server. open builds
 * YynStartActivity with an ACTION_VIEW intent and follows two Screens.next hops to the main screen
 * and one more to the linked screen, then waits for a given text. tapOpens taps a text and reads
 * the page address from the started intent's PARAM_WEB_VIEW_LOAD_URL extra. Each test starts as a
 * returning user.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.system.YynStartActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.activites.ActivitiesListActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The lists reached from home, each opened by its link: highlights, activities, more services, before you travel. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Before
    public void returningUser() {
        Screens.returningUser();
    }

    /** Opens the link as the launcher gets it (start screen, main screen, the linked screen) and waits for text to show. */
    private static Activity open(String link, String text) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The start screen starts the main screen, and the main screen then starts the linked
        // screen taken from the intent's data.
        Activity main = Screens.next(Screens.next(Robolectric.buildActivity(YynStartActivity.class, intent).setup().get()));
        Activity screen = Screens.next(main);
        // The await result is not asserted here, so a text that never shows fails later in the
        // caller's own checks.
        TestServer.await(() -> Screens.texts(screen).contains(text));
        return screen;
    }

    /** Taps the view showing text (or the row holding it) and returns the page address the app opens. */
    private static String tapOpens(Activity screen, String text) {
        Screens.tap(screen.getWindow().getDecorView(), text);
        // Reads the most recent intent started from screen; the tap must start one, otherwise
        // getNextStartedActivity gives null and this call throws.
        return shadowOf(screen).getNextStartedActivity().getStringExtra(BaseWebViewActivity.PARAM_WEB_VIEW_LOAD_URL);
    }

    @Test
    public void highlightListShowsTheHighlightsAndATapOpensOne() throws Exception {
        Activity screen = open("yynintl://highlight_list", "Sunrise over the rice terraces");
        assertTrue(screen instanceof HighlightListActivity);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.containsAll(List.of("12.8k · Views", "960 · Saved", "Tea houses of the old caravan road", "640 · Views")));
        // The expected address is the server's base URL plus the notice page, with highlight=6002
        // in the query.
        assertEquals(TestServer.get().baseUrl() + "pages/notice.html?highlight=6002", tapOpens(screen, "Tea houses of the old caravan road"));
    }

    @Test
    public void activityListShowsTheRepertoryAndTheCalendarByMonth() throws Exception {
        Activity screen = open("yynintl://activity_list", "Spring flower fair");
        assertTrue(screen instanceof ActivitiesListActivity1);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.containsAll(List.of("Repertory", "Folk song evening", "Kunming", "From CNY 80", "Monthly Calendar")));
        // one tab a month from the first activity to the last, "All" first
        int all = texts.indexOf("All");
        // The seven entries starting at All must be exactly these, with the six months in order
        // and none skipped.
        assertEquals(List.of("All", "Mar 2025", "Apr 2025", "May 2025", "Jun 2025", "Jul 2025", "Aug 2025"), texts.subList(all, all + 7));
        // "All": the torch festival runs in July and August and is listed once
        assertEquals(1, Collections.frequency(texts, "Torch festival"));
        assertTrue(texts.containsAll(List.of("Lakeside marathon", "Water splashing festival", "Highland photo exhibition")));
    }

    @Test
    public void aMonthTabShowsThatMonthsActivitiesAndAReloadShowsThemAgain() throws Exception {
        Activity screen = open("yynintl://activity_list", "Spring flower fair");
        Screens.withText(screen.getWindow().getDecorView(), "Aug 2025").performClick();
        // The month tab counts as loaded once Spring flower fair is gone from the screen.
        TestServer.await(() -> !Screens.texts(screen).contains("Spring flower fair"));
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.containsAll(List.of("Torch festival", "Highland photo exhibition", "from 29 Jul", "01", "Aug")));
        // The month view keeps the torch festival and drops Lakeside marathon.
        assertFalse(texts.contains("Lakeside marathon"));

        ((ActivitiesListActivity1) screen).requestData(true); // the sections are bound again
        // Spring flower fair and Folk song evening showing again means the reload brought back
        // what the month tab had hidden.
        TestServer.await(() -> Screens.texts(screen).contains("Spring flower fair"));
        assertTrue(Screens.texts(screen).contains("Folk song evening"));
    }

    @Test
    public void moreGroupsTheServiceButtons() throws Exception {
        Activity screen = open("yynintl://more", "Transport");
        assertTrue(screen instanceof MoreActivity);
        List<String> texts = Screens.texts(screen);
        // Everything from Getting around to the end must be exactly these labels, with group
        // titles such as Getting around, Plan your trip and Help among the buttons.
        assertEquals(List.of("Getting around", "Transport", "Traffic", "Plan your trip", "Weather", "Exchange", "Translator", "Help", "Rescue", "Complaints"),
                texts.subList(texts.indexOf("Getting around"), texts.size()));

        ((MoreActivity) screen).requestData(true); // as the Retry button does
        TestServer.await(() -> Screens.texts(screen).contains("Transport"));
        // A second load must not add the groups again: Getting around shows only once.
        assertEquals(1, Collections.frequency(Screens.texts(screen), "Getting around"));
    }

    @Test
    public void noticeShowsTheEssentialsAndATapOpensOne() throws Exception {
        Activity screen = open("yynintl://notice", "Visas and entry");
        assertTrue(screen instanceof NoticeBeforeTravelingActivity);
        assertTrue(Screens.texts(screen).containsAll(List.of("Before you travel", "Money", "Altitude", "Phone and SIM", "Emergencies")));
        // Tapping Altitude opens the notice page with topic=altitude added to the server's base
        // URL.
        assertEquals(TestServer.get().baseUrl() + "pages/notice.html?topic=altitude", tapOpens(screen, "Altitude"));
    }
}
