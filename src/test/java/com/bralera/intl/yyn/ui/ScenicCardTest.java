/*
 * Drives the scenic card screen under Robolectric. Each test routes a scenic_card deep link from a
 * host activity, waits for the test server's answer, then checks the texts shown or the activity
 * the card starts next. openCard is the common entry point: it routes the link, takes the started
 * screen and waits until the name view is visible and the Travel Notes section has appeared, so
 * later assertions run against a loaded card. The tests share only the host activity, which is
 * rebuilt before each one. Effects on the server side are checked through the requests and events
 * TestServer records.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The scenic card from its link, and what it opens: the phrase card, the best spots, the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ScenicCardTest {
    /**
     * Activity that every deep link is routed from; the screen each link opens is read from its
     * started-activity queue.
     */
    private Activity host;

    @Before
    public void connect() {
        host = Screens.host();
    }

    @Test
    public void linkShowsTheSeedsCardWithItsSections() throws Exception {
        Activity card = openCard("1003");
        List<String> shown = Screens.texts(card);
        // The full list of shown texts is the assertion message, so a failure prints everything on
        // screen, not only the missing entry.
        assertTrue(shown.toString(), shown.containsAll(List.of("Erhai Lake", "4A    Opening hours: All day",
                "Evening on Erhai Lake", "Best Photo Spots", "Shuanglang pier", "Longkan wharf at dawn",
                "Rent a bike on the west shore", "The lakeside road is open all day; boats run 8:00-17:00.",
                "Parking", "Cycling round Erhai Lake", "Audio Guide")));
        assertFalse(shown.contains("Haishe park sunset")); // the card's grid holds four spots, the fifth is behind More
    }

    @Test
    public void leavingTheCardReportsItsRead() throws Exception {
        // Builds the card through its own controller instead of openCard, because the test has to
        // drive the lifecycle itself and pause the card.
        DeepLinkRouter.route(host, "yynintl://scenic_card?id=1003");
        ActivityController<ScenicDetailActivity> card = Robolectric.buildActivity(ScenicDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Pausing stands for leaving the card; the check then needs a recorded event for item 1003
        // of type scenic, with action 104 and an attr_map that mentions duration.
        card.pause();
        assertTrue(TestServer.await(() -> TestServer.get().store().events().stream().anyMatch(e -> "1003".equals(e.get("item_id"))
                && "scenic".equals(e.get("item_type")) && "104".equals(e.get("action")) && e.get("attr_map").contains("duration"))));
    }

    @Test
    public void anUnknownScenicShowsTheServersMessage() throws Exception {
        // Id 1999 has no scenic on the test server, so the card must show the server's code and
        // message as received, 40004 with its text.
        DeepLinkRouter.route(host, "yynintl://scenic_card?id=1999");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(card).contains("40004:No scenic 1999")));
    }

    @Test
    public void askOpensThePhraseCardWithTheNamesInBothLanguages() throws Exception {
        Activity card = openCard("1003");
        // The ask button must open AskForCardsActivity with the scenic's English and Chinese
        // names, its address and the ready-made phrases.
        card.findViewById(R.id.scenic_detail_ask_bt).performClick();
        Activity ask = Screens.next(card);
        assertTrue(ask instanceof AskForCardsActivity);
        List<String> shown = Screens.texts(ask);
        assertTrue(shown.toString(), shown.containsAll(List.of("Erhai Lake", "洱海", "云南省大理市洱海",
                "Excuse me, how do I get to Erhai Lake?", "请问，去洱海怎么走？", "请带我去洱海。", "到洱海有多远？")));
    }

    @Test
    public void moreSpotsListsEveryBestSpotAndOpensOnesPage() throws Exception {
        Activity card = openCard("1003");
        // Tapping by label opens the full list, which must hold all five spots, including the
        // fifth that the card's four-spot grid leaves out.
        Screens.tap(card.getWindow().getDecorView(), "More Photo Spots");
        Activity spots = Screens.next(card);
        assertTrue(TestServer.await(() -> Screens.texts(spots).containsAll(List.of("Shuanglang pier", "Xizhou rice fields",
                "Little Putuo islet", "Longkan wharf at dawn", "Haishe park sunset"))));
        Screens.tap(spots.getWindow().getDecorView(), "Haishe park sunset");
        // A spot opens a web page, not a native screen; the intent is only read here, and its URL
        // must end with that spot's query.
        Intent page = shadowOf(spots).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(BaseWebViewActivity.PARAM_WEB_VIEW_LOAD_URL).endsWith("/pages/notice.html?spot=b5"));
    }

    @Test
    public void aPictureOfTheCardOpensInThePhotoViewer() throws Exception {
        Activity card = openCard("1003");
        // The header cover opens the picture list; position 1 is the second picture.
        card.findViewById(R.id.header_cover_iv).performClick();
        Activity pictures = Screens.next(card);
        RecyclerView grid = pictures.findViewById(R.id.plr_video_picture);
        // Rows exist only after the list has loaded and been laid out, so the test waits for the
        // second holder before clicking it.
        assertTrue(TestServer.await(() -> grid.findViewHolderForAdapterPosition(1) != null));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity viewer = Screens.next(pictures);
        assertTrue(viewer instanceof ImageDetailActivity);
        // The counter is one-based: zero-based page 1 of three pictures shows as 2 / 3.
        assertTrue(Screens.texts(viewer).contains("2 / 3"));
        int page = ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem();
        // The images extra is the list the viewer was started with; the current page indexes into
        // it, so page 1 must be the p2 picture.
        ArrayList<Image> images = viewer.getIntent().getParcelableArrayListExtra("images");
        assertEquals(1, page);
        assertTrue(images.get(page).getUrl().endsWith("/img/picture-p2.png"));
    }

    /**
     * Routes the link and returns the card only once name_tv is shown and Travel Notes appears;
     * the test fails if that does not happen within the wait.
     */
    private Activity openCard(String id) throws InterruptedException {
        DeepLinkRouter.route(host, "yynintl://scenic_card?id=" + id);
        Activity card = Screens.next(host);
        View name = card.findViewById(R.id.name_tv);
        assertTrue(TestServer.await(() -> name.isShown() && Screens.texts(card).contains("Travel Notes")));
        return card;
    }
}
