package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.system.YynStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** A city's hot scenic spots, museums, the scenic spots of a district and the articles of a city, paged. */
@RunWith(RobolectricTestRunner.class)
public class ScenicListsTest {

    @Before
    public void returningUser() {
        // Every test here starts as a returning user.
        Screens.returningUser();
    }

    /** Opens the link as the launcher gets it (start screen, main screen, the linked screen) and waits for text to show. */
    private static Activity open(String link, String text) throws InterruptedException {
        // Returns the linked screen once text shows. The start screen and the main screen are
        // passed through first.
        return shows(Screens.next(main(new Intent(Intent.ACTION_VIEW, Uri.parse(link)))), text);
    }

    /** The main screen, reached from the launcher (start screen, main screen). */
    private static Activity main(Intent intent) {
        // Two hops: the start screen starts the main screen, which starts whatever comes next.
        return Screens.next(Screens.next(Robolectric.buildActivity(YynStartActivity.class, intent).setup().get()));
    }

    private static Activity shows(Activity screen, String text) throws InterruptedException {
        // On failure, the message lists every text on the screen.
        assertTrue(Screens.texts(screen).toString(), TestServer.await(() -> Screens.texts(screen).contains(text)));
        return screen;
    }

    @Test
    public void hotScenicListShowsTheCitysScenicSpots() throws Exception {
        // 5329 is Dali's city id. The count line shows once the list has loaded.
        Activity screen = open("yynintl://scenic_list?city_id=5329&city_name=Dali", "2 scenic spots in Dali");
        assertTrue(screen instanceof ScenicHotListActivity);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Popular Scenic Spots", "Dali", "Three Pagodas", "Erhai Lake")));
        assertFalse(texts.contains("Stone Forest"));
    }

    /** The city button opens the picker; the picked city's scenic spots replace the list. */
    @Test
    public void aCityPickedForTheHotListShowsThatCitysSpots() throws Exception {
        Activity screen = open("yynintl://scenic_list?city_id=5329&city_name=Dali", "Three Pagodas");
        // The city button shows the current city's name, so tapping "Dali" opens the picker.
        Screens.tap(screen.getWindow().getDecorView(), "Dali");
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CitySelectCommonActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(CitySelectCommonActivity.class, started.intent).setup().get();
        assertTrue(TestServer.await(() -> Screens.withText(picker.getWindow().getDecorView(), "Lijiang") != null));
        Screens.tap(picker.getWindow().getDecorView(), "Lijiang");
        // The picker's result is handed back by hand, with the intent that started it.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        shows(screen, "2 scenic spots in Lijiang");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Old Town of Lijiang", "Jade Dragon Snow Mountain")));
        // The picked city's spots replace Dali's, so Dali's spots are not kept.
        assertFalse(texts.contains("Three Pagodas"));
    }

    @Test
    public void museumListShowsTheCitysMuseums() throws Exception {
        Activity screen = open("yynintl://museum_list?city_id=5329&city_name=Dali", "2 museums in Dali");
        assertTrue(screen instanceof MuseumListActivity);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Museums", "Dali Museum", "Tie-dye Museum of Zhoucheng")));
        assertFalse(texts.contains("Provincial Museum"));
        Screens.tap(screen.getWindow().getDecorView(), "Dali Museum");
        // A museum row opens the same detail screen as a scenic spot.
        assertTrue(shows(Screens.next(screen), "Dali Museum") instanceof ScenicDetailActivity);
    }

    /** A link without a city is refused by the server; Retry shows the loading page, not the empty one, and asks again. */
    @Test
    public void retryAfterAnErrorShowsLoading() throws Exception {
        // With no city_id the server refuses, and its code and message show as the error.
        Activity screen = open("yynintl://museum_list", "0:missing city_id");
        int asked = TestServer.get().requests().size();
        screen.findViewById(R.id.reload_button).performClick();
        // the first page change after the tap is the retry's own, before the new answer's
        View error = screen.findViewById(R.id.layout_network_error);
        // Tasks run one at a time until the error page hides, capped at 100 so the loop always
        // ends. idle() would run on to the new answer and skip the loading page.
        for (int i = 0; i < 100 && error.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Retry must show the loading page. The empty page must not flash first.
        assertTrue(screen.findViewById(R.id.layout_loading).isShown());
        assertFalse(Screens.texts(screen).contains("No museums found"));
        // The link still has no city, so the same error comes back.
        shows(screen, "0:missing city_id");
        // Only requests made after the tap are searched. The retry asks again with an empty
        // city_id.
        assertTrue(TestServer.get().requests().subList(asked, TestServer.get().requests().size()).contains("GET /app-intl/scenic/sceniccard/museum?city_id="));
    }

    @Test
    public void scenicListOfADistrictShowsItsScenicSpots() throws Exception {
        // A plain launch, with no link, only reaches the main screen.
        Activity main = main(new Intent(Intent.ACTION_MAIN));
        ScenicListActivity.startDistrict(main, "532901", "Dali City"); // nothing in the app starts the district list
        Activity screen = shows(Screens.next(main), "Erhai Lake");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Dali City", "Erhai Lake", "Three Pagodas")));
        assertFalse(texts.contains("Stone Forest"));
    }

    /** Page 1 holds the city's two newest articles; the footer loads page 2 below them. */
    @Test
    public void articleListAddsPageTwoBelowPageOne() throws Exception {
        // Page 1's article shows first.
        Activity screen = open("yynintl://article_list?city_id=5329", "The Three Pagodas at dusk");
        assertTrue(screen instanceof ArticleListActivity);
        // Page 2's article arrives here with no tap on the footer.
        shows(screen, "Erhai from the east shore");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Articles", "The Three Pagodas at dusk", "1.8k views", "Cycling round Erhai Lake", "Dali")));
        // Page 2's rows come below page 1's.
        assertTrue(texts.indexOf("Cycling round Erhai Lake") < texts.indexOf("Erhai from the east shore"));
        // Another city's article never joins this city's list.
        assertFalse(texts.contains("Kunming in one weekend"));
    }
}
