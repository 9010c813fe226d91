/*
 * Exercises the search screen against the test server: hot words, a typed keyword, the history
 * kept after opening a result, a search limited to one city, and an empty keyword. Each test
 * starts from a host activity, makes it start the search, and then builds HomeSearchActivity from
 * the recorded intent through started, because Robolectric records started activities without
 * launching them. Typing into keyword_cet drives the search, and the results under contentRC are
 * read as texts that pair each name with its kind and city.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @Before
    public void setUp() {
        // Connects the test server before StarterManager starts, so any request made while
        // starting goes to it.
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
    }

    /** The home tab's search bar: hot words, a typed keyword's matches, and the keyword kept once a result is opened. */
    @Test
    public void typedSearchShowsMatchesAndKeepsTheKeywordInHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_search_bar).performClick();
        HomeSearchActivity search = started(main);
        // Hot words under hot_city_content must have arrived before a keyword is typed.
        assertTrue(TestServer.await(() -> Screens.texts(search.findViewById(R.id.hot_city_content)).contains("Stone Forest")));

        ((EditText) search.findViewById(R.id.keyword_cet)).setText("erhai");
        View results = search.findViewById(R.id.contentRC);
        assertTrue(TestServer.await(() -> Screens.texts(results).contains("Erhai Lake")));
        // Results come as name and kind/city pairs in this order: a scenic spot, an article, then
        // a live entry.
        assertEquals(List.of("Erhai Lake", "Scenic spot/Dali", "Cycling round Erhai Lake", "Article/Dali",
                "Evening on Erhai Lake", "Live/Dali"), Screens.texts(results));

        Screens.tap(results, "Erhai Lake");
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ScenicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the first result sends its id 1003 in the scenic_id extra.
        assertEquals("1003", opened.getStringExtra("scenic_id"));

        main.findViewById(R.id.home_search_bar).performClick();
        HomeSearchActivity again = started(main);
        // A second search screen opened from the same main screen must show erhai alone in the
        // history, the keyword typed before the result was opened.
        assertEquals(List.of("erhai"), Screens.texts(again.findViewById(R.id.history_content)));
    }

    /** A city's scenic search (startScenicSearch) lists only that city's spots. */
    @Test
    public void scenicSearchOfACityKeepsToThatCity() throws Exception {
        Activity city = Robolectric.buildActivity(Activity.class).setup().get();
        // Limited to city 5329, the one-letter keyword a returns only that city's two spots.
        HomeSearchActivity.startScenicSearch(city, "5329");
        HomeSearchActivity search = started(city);
        ((EditText) search.findViewById(R.id.keyword_cet)).setText("a");
        View results = search.findViewById(R.id.contentRC);
        assertTrue(TestServer.await(() -> !Screens.texts(results).isEmpty()));
        assertEquals(List.of("Erhai Lake", "Scenic spot/Dali", "Three Pagodas", "Scenic spot/Dali"), Screens.texts(results));
    }

    /** Clearing the keyword goes back to the history and hot words, and searches nothing. */
    @Test
    public void anEmptyKeywordShowsTheSuggestionsAndDoesNotSearch() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSearchActivity.startHomeSearch(home);
        HomeSearchActivity search = started(home);
        EditText keyword = search.findViewById(R.id.keyword_cet);
        keyword.setText("Dali");
        assertTrue(TestServer.await(() -> !Screens.texts(search.findViewById(R.id.contentRC)).isEmpty()));
        // Request count once results for Dali are in; clearing the keyword must leave it
        // unchanged.
        int requests = TestServer.get().requests().size();
        keyword.setText("");
        // Idling lets the text-change handling run before the visibilities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_empty_nsv).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_content_ll).getVisibility());
        assertEquals(requests, TestServer.get().requests().size());
    }

    private static HomeSearchActivity started(Activity from) {
        // Takes the intent most recently started by from and runs the search screen through setup.
        return Robolectric.buildActivity(HomeSearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
