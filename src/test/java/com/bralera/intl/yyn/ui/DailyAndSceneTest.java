/*
 * Drives the daily-pictures, impression and recommended-list screens through deep links or a start
 * intent against the test server, and checks what they show and when they ask for more. Each test
 * gets a fresh host activity from the @Before method, routes a link from it and takes the screen
 * it started. Paging is checked by scrolling a RecyclerView to its last item, running the main
 * looper for two seconds, then polling until the request count and item count both match.
 * dailyRequests counts the recorded requests whose text contains every_day_yn.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.model.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The daily pictures and impression links, and the list recommended after an article. */
@RunWith(RobolectricTestRunner.class)
public class DailyAndSceneTest {
    /**
     * Reset before every test by connect, so each test routes its link from a new host.
     */
    private Activity host;

    @Before
    public void connect() {
        host = Screens.host();
    }

    @Test
    public void dailyLinkShowsAPageAndTheNextAtItsLastPicture() throws Exception {
        DeepLinkRouter.route(host, "yynintl://yunnan_daily?name=Daily%20pictures");
        Activity daily = Screens.next(host);
        RecyclerView feed = daily.findViewById(R.id.dialy_activity_audio_list);
        // The first page holds 2 pictures; the texts are read only after this count is reached.
        assertTrue(TestServer.await(() -> feed.getAdapter().getItemCount() == 2));
        List<String> shown = Screens.texts(daily.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Daily pictures", "Morning mist on Erhai", "Erhai Lake, Dali")));

        // swiping to the last picture asks for the page after it; past the end nothing is added
        long asked = dailyRequests();
        // Item counts expected after each of three swipes: 2 grows to 4, then to 5, and the third
        // swipe leaves 5 because nothing more is added.
        int[] counts = {4, 5, 5};
        for (int i = 0; i < counts.length; i++) {
            int count = counts[i];
            // Each swipe must raise the request count by exactly one, e.g. the third swipe expects
            // asked + 3, including the request that adds nothing.
            long wanted = asked + i + 1;
            feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
            // Two seconds of looper time let the smooth scroll finish and any delayed work it
            // posts run before the poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(TestServer.await(() -> dailyRequests() == wanted && feed.getAdapter().getItemCount() == count));
        }
    }

    @Test
    public void leavingTheDailyPageBeforeItsFirstTipsShowIsSafe() throws Exception {
        DeepLinkRouter.route(host, "yynintl://yunnan_daily?name=Daily%20pictures");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Built with an ActivityController rather than Screens.next, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<DailyYunNanActivity> daily = Robolectric.buildActivity(DailyYunNanActivity.class, intent).setup();
        RecyclerView feed = daily.get().findViewById(R.id.dialy_activity_audio_list);
        assertTrue(TestServer.await(() -> feed.getAdapter().getItemCount() == 2));
        daily.pause().stop().destroy(); // back within the two seconds before the tips
        // Running the looper three seconds past destruction fires anything posted before it; the
        // test passes as long as none of it throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void impressionLinkShowsItsHeaderAndItems() throws Exception {
        DeepLinkRouter.route(host, "yynintl://impression_detail?id=6003");
        Activity scene = Screens.next(host);
        TextView title = scene.findViewById(R.id.activity_scene_recommend_head_title_tv);
        assertTrue(TestServer.await(() -> "Forest and monastery".contentEquals(title.getText())));
        List<String> shown = Screens.texts(scene.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tropical Botanical Garden", "About Songzanlin Monastery")));
    }

    @Test
    public void anUnknownImpressionShowsTheServersMessage() throws Exception {
        DeepLinkRouter.route(host, "yynintl://impression_detail?id=6999");
        Activity scene = Screens.next(host);
        // The expected text is the server's error code and message joined by a colon.
        assertTrue(TestServer.await(() -> Screens.texts(scene.getWindow().getDecorView()).contains("40004:No impression 6999")));
    }

    /** Nothing in the app starts this list yet: it is opened as its startIntent does. */
    @Test
    public void recommendedListShowsAPageAndAppendsTheNext() throws Exception {
        RecommendListActivity.startIntent(host, "2001", "After the lake ride");
        RecommendListActivity list = (RecommendListActivity) Screens.next(host);
        List<Article> articles = list.adapter.getArticles();
        // The first page holds 20 articles.
        assertTrue(TestServer.await(() -> articles.size() == 20));
        assertEquals("Erhai Lake", articles.get(0).getTitle()); // the article's city first

        RecyclerView grid = list.findViewById(R.id.plr_recommend);
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scrolling to the end adds one more page of 3, giving 23, so the last of them sits at
        // index 22.
        assertTrue(TestServer.await(() -> articles.size() == 23));
        assertEquals("Prayer wheels at dusk", articles.get(22).getTitle());
    }

    private static long dailyRequests() {
        // Counts every request recorded so far whose text contains every_day_yn; callers compare
        // it before and after a swipe.
        return TestServer.get().requests().stream().filter(r -> r.contains("every_day_yn")).count();
    }
}
