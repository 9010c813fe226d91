/*
 * Covers the travel line screens opened by deep links after a returning user's cold start. These
 * are the home, a line type's list and its sort, a line's page, the search, and the agency list
 * and pages. open builds the start activity with the link, follows three started screens to the
 * target, and waits until a given text shows. shows awaits a text on a screen, with the screen's
 * texts as the failure message. tap taps a text anywhere on a screen.
 */
package com.bralera.intl.yyn.ui.travelline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.system.YynStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/** Travel lines: the home, a line type's list with its order, a line's page, the search and the agencies. */
@RunWith(RobolectricTestRunner.class)
public class TravelLinesTest {

    @Before
    public void returningUser() {
        // Before each test the app is reset to a returning user, the state from which open's cold
        // start begins.
        Screens.returningUser();
    }

    private static Activity open(String link, String text) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Three Screens.next hops are taken from the start screen before the text is awaited.
        return shows(Screens.next(Screens.next(Screens.next(Robolectric.buildActivity(YynStartActivity.class, intent).setup().get()))), text);
    }

    private static Activity shows(Activity screen, String text) throws InterruptedException {
        // The texts at the time of the call form the failure message, showing what was there
        // instead.
        assertTrue(Screens.texts(screen).toString(), TestServer.await(() -> Screens.texts(screen).contains(text)));
        return screen;
    }

    private static void tap(Activity screen, String text) {
        Screens.tap(screen.getWindow().getDecorView(), text);
    }

    /** The home lists the most booked lines, the agencies and every line; a line opens its page. */
    @Test
    public void travelLineHomeShowsRankAgenciesAndLines() throws Exception {
        Activity home = open("yynintl://travel_line", "Most booked");
        assertTrue(home instanceof TravelHomeActivity);
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("Trusted agencies", "Spring City Travel Service Co.", "Day tours", "Group tours")));
        // The line is awaited on its own before it is tapped.
        shows(home, "Kunming - Dali - Lijiang, 6 days");
        tap(home, "Kunming - Dali - Lijiang, 6 days");
        Activity detail = Screens.next(home);
        assertTrue(detail instanceof TravelLineDetailActivity);
        assertEquals(TestServer.get().baseUrl() + "pages/notice.html?line=4001", detail.getIntent().getStringExtra("travel_line_url"));
    }

    /** With the network lost, a tag's list fails: the page says so and offers a retry, instead of loading for ever. */
    @Test
    public void aLineListThatCannotLoadShowsTheFailure() throws Exception {
        Activity home = open("yynintl://travel_line", "Kunming - Dali - Lijiang, 6 days");
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty network capabilities leave the active network with no usable capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        try {
            // The tap is limited to the type view, so the tag there is tapped rather than another
            // "Group tours" text.
            Screens.tap(home.findViewById(R.id.travel_line_type_view), "Group tours");
            shows(home, "Loading failed. Tap to retry.");
        } finally {
            // In finally, so the network is restored even when the failure text never shows.
            TestServer.validateNetwork(home.getApplication());
        }
    }

    /** Day tours, most booked first; ordered by price, the dearest comes first. */
    @Test
    public void anOrderOnTheLineListChangesWhatIsListed() throws Exception {
        Activity list = open("yynintl://travel_line_daily?id=1", "Stone Forest day trip");
        assertTrue(list instanceof TravelLineListActivity);
        List<String> texts = Screens.texts(list);
        assertFalse(texts.contains("Dali old town at your pace, 3 days"));
        // Default order is most booked first, so the Stone Forest trip comes before the snow
        // mountain tour.
        assertTrue(texts.indexOf("Stone Forest day trip") < texts.indexOf("Jade Dragon Snow Mountain day tour"));

        tap(list, "Sort");
        // The sort option is awaited before it is tapped.
        tap(shows(list, "Price: high to low"), "Price: high to low");
        assertTrue(TestServer.await(() -> {
            List<String> now = Screens.texts(list);
            // Both indexes are checked because indexOf gives -1 for a missing title, which would
            // compare as earlier than any other.
            return now.indexOf("Jade Dragon Snow Mountain day tour") >= 0 && now.indexOf("Jade Dragon Snow Mountain day tour") < now.indexOf("Stone Forest day trip");
        }));
        // Price from high to low is requested as sort=2 for line type 1.
        assertTrue(TestServer.get().requests().toString(), TestServer.get().requests().stream().anyMatch(r -> r.contains("line/vary?line_type=1&sort=2")));
    }

    /** A keyword lists the lines it names; a second keyword is searched from its first page, not the first one's cursor. */
    @Test
    public void travelSearchListsTheMatchingLinesFromTheFirstPage() throws Exception {
        Activity home = open("yynintl://travel_line", "Most booked");
        home.findViewById(R.id.view_title_input).performClick();
        Activity search = Screens.next(home);
        EditText input = search.findViewById(R.id.activity_travel_search_edit_text);
        input.setText("day");
        // Waits for the first keyword's results.
        shows(search, "Xishuangbanna rainforest, 4 days");
        assertTrue(Screens.texts(search).contains("Stone Forest day trip"));

        input.setText("Erhai");
        assertTrue(TestServer.await(() -> Screens.texts(search).contains("Erhai Lake by bike, 1 day")
                && !Screens.texts(search).contains("Xishuangbanna rainforest, 4 days")));
        // The second keyword's request carries only keywords and size=20, with no cursor, so it
        // starts from the first page.
        assertTrue(TestServer.get().requests().toString(), TestServer.get().requests().contains("GET /travel/international/line/list?keywords=Erhai&size=20"));
    }

    /** An agency's page shows the agency and only its lines. */
    @Test
    public void agencyDetailShowsTheAgencysLines() throws Exception {
        // Agency 6003's page is awaited until one of its lines shows.
        Activity agency = open("yynintl://travel_agency_detail?id=6003", "Erhai Lake by bike, 1 day");
        assertTrue(agency instanceof TravelAgencyDetailActivity);
        List<String> texts = Screens.texts(agency);
        assertTrue(texts.toString(), texts.containsAll(List.of("Snow Mountain Holidays Co.", "Lijiang and Shangri-La on your own, 5 days")));
        // A line from another agency is not listed.
        assertFalse(texts.contains("Stone Forest day trip"));
    }

    /** The home's agencies button lists every agency; a row opens its agency. */
    @Test
    public void agencyListShowsTheAgencies() throws Exception {
        Activity home = open("yynintl://travel_line", "Trusted agencies");
        // Clicking close_aciv starts the agency list.
        home.findViewById(R.id.close_aciv).performClick();
        Activity agencies = shows(Screens.next(home), "Lancang River Tours Co.");
        assertTrue(agencies instanceof TravelAgencyListActivity);
        assertTrue(Screens.texts(agencies).containsAll(List.of("Spring City Travel Service Co.", "Snow Mountain Holidays Co.")));
        tap(agencies, "Lancang River Tours Co.");
        Activity agency = Screens.next(agencies);
        assertTrue(agency instanceof TravelAgencyDetailActivity);
        // The row passes its agency's id as the string extra agencyId.
        assertEquals("6002", agency.getIntent().getStringExtra("agencyId"));
    }
}
