/*
 * Opens city and district cards through DeepLinkRouter from a plain host activity, and checks the
 * sections they load from the stub server. A posted DestItem event makes an open card reload.
 * Favourites are added and removed on a card by a signed-in user, listed in CollectActivity
 * reached through the Me tab, left unsent for a district that failed to load, and turned into a
 * login screen when no one is signed in. Each check waits with TestServer.await, because a card's
 * texts appear only after the server answers. logOut then clears the user for the next test.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.event.DestItem;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The city and district cards, and favourites kept per signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private Activity host;

    @Before
    public void connect() {
        // The app starts as for a user who has accepted the policy. Each route below starts its
        // card from this activity.
        host = Screens.host();
    }

    @After
    public void logOut() {
        // LoginManager is reached through a static instance, so a user signed in here would
        // otherwise carry into the next test.
        LoginManager.getInstance().setUser(null);
    }

    @Test
    public void cityCardShowsTheCitysSectionsAndReloadsForAnotherCity() throws Exception {
        DeepLinkRouter.route(host, "yynintl://city_card?id=5329");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> shown(card).contains("Districts of Dali")));
        List<String> shown = shown(card);
        assertTrue(shown.toString(), shown.containsAll(List.of("Dali", "Erhai Lake", "Three Pagodas", "Dali City",
                "Evening on Erhai Lake")));
        assertEquals("the article, in the tips and the stories", 2, Collections.frequency(shown, "Cycling round Erhai Lake"));
        assertFalse(shown.contains("Stone Forest"));

        // a city picked in the destinations list (DestListFragment) replaces the card's city
        EventBus.getDefault().post(new DestItem(new Gson().fromJson("{\"id\":\"385\"}", Dest.class)));
        // The posted destination replaces the card's city, so Stone Forest appears and Dali's
        // Erhai Lake goes.
        assertTrue(TestServer.await(() -> shown(card).contains("Stone Forest")));
        assertFalse(shown(card).contains("Erhai Lake"));
    }

    @Test
    public void districtCardShowsItsOwnSights() throws Exception {
        DeepLinkRouter.route(host, "yynintl://district_card?id=532901");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> shown(card).contains("Scenic spots in Dali City")));
        List<String> shown = shown(card);
        assertTrue(shown.toString(), shown.containsAll(List.of("Dali City", "Erhai Lake", "Three Pagodas")));
        assertFalse(shown.contains("Stone Forest"));
    }

    @Test
    public void aFavouriteAddedOnACardIsListedUntilRemoved() throws Exception {
        Screens.signIn("saver@example.com");
        DeepLinkRouter.route(host, "yynintl://city_card?id=5307");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> shown(card).contains("Old Town of Lijiang")));
        card.findViewById(R.id.title_bar_right_img).performClick();
        // The star's effect shows in the card's cityCard model once the server answers, so the
        // test polls is_collect instead of the screen.
        assertTrue(TestServer.await(() -> ((CityCardDetailActivity) card).cityCard.getIs_collect()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.minTab).performClick();
        // Idling lets the Me tab's content attach, so "My favorites" is in the view tree for the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(main.getWindow().getDecorView(), "My favorites");
        // Kept as a controller rather than built through Screens.next, so the list can later be
        // stopped and resumed.
        ActivityController<CollectActivity> list = Robolectric.buildActivity(CollectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        View root = list.get().getWindow().getDecorView();
        assertTrue(TestServer.await(() -> shown(list.get()).contains("Lijiang")));

        Screens.tap(root, "Lijiang");
        Activity again = Screens.next(list.get());
        // cityCard stays null until the card's data arrives, so it is checked before is_collect is
        // read.
        assertTrue(TestServer.await(() -> ((CityCardDetailActivity) again).cityCard != null
                && ((CityCardDetailActivity) again).cityCard.getIs_collect()));
        again.findViewById(R.id.title_bar_right_img).performClick();
        assertTrue(TestServer.await(() -> !((CityCardDetailActivity) again).cityCard.getIs_collect()));

        // Restarting the list screen makes it load again, and with the favourite removed it shows
        // its empty text.
        list.pause().stop().restart().start().resume();
        assertTrue(shown(list.get()).toString(), TestServer.await(() -> shown(list.get()).contains("You have not saved anything yet")));
    }

    @Test
    public void theStarOfADistrictThatFailedToLoadDoesNothing() throws Exception {
        Screens.signIn("star@example.com");
        DeepLinkRouter.route(host, "yynintl://district_card?id=nope");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> shown(card).contains("0:unknown district_id nope")));
        // Requests are counted before the tap, so only those sent after it are searched for a
        // collect call.
        int before = TestServer.get().requests().size();
        card.findViewById(R.id.title_bar_right_img).performClick();
        // Waits until no new request has appeared for four checks in a row, so anything the tap
        // sent has been recorded.
        TestServer.await(TestServer.quiet());
        List<String> sent = TestServer.get().requests();
        assertFalse(sent.subList(before, sent.size()).stream().anyMatch(r -> r.contains("collect")));
    }

    @Test
    public void aFavouriteWithoutAUserAsksForLogin() throws Exception {
        DeepLinkRouter.route(host, "yynintl://city_card?id=385");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> shown(card).contains("Stone Forest")));
        card.findViewById(R.id.title_bar_right_img).performClick();
        // With no user signed in, the star starts the login screen.
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // the server, asked all the same, answers with errorcode 20002 (no session)
        assertEquals(20002, NetworkServices.getApiService().saveCollect("385", "city", "").execute().body().getErrorcode());
    }


    private static List<String> shown(Activity activity) {
        // Reads every shown text in the window, in layout order, without the fixed 1080 x 1920
        // layout that Screens.texts(Activity) applies.
        return Screens.texts(activity.getWindow().getDecorView());
    }
}
