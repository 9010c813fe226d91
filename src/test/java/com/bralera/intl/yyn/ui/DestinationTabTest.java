/*
 * Opens the main screen's destinations tab, the city list and the district list against the test
 * server, and checks the texts each shows and what a tap does. Before each test the user is set up
 * as returning and StarterManager is started with the application. The texts helper first lays out
 * the whole activity through Screens.texts, then reads only the texts under one root view. The
 * city-list test listens on the default EventBus through Picked, which is registered only around
 * the tap.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.event.DestItem;
import com.bralera.intl.yyn.manager.StarterManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The destinations tab, the city list and the districts of a city. */
@RunWith(RobolectricTestRunner.class)
public class DestinationTabTest {

    @Before
    public void returningUser() {
        Screens.returningUser();
        // Started with the application before any activity is built, as every test here builds one
        // afterwards.
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
    }

    /** The texts shown under root, laid out on a phone-sized window. */
    private static List<String> texts(Activity activity, int root) {
        Screens.texts(activity); // lays the screen out
        // Only the texts under root are returned, so other parts of the screen do not enter the
        // comparison.
        return Screens.texts(activity.findViewById(root));
    }

    /** The main screen on its destinations tab. */
    private static Activity destinationsTab() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.scenicTab).performClick();
        // Idling lets the tab switch take effect before the poll starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab counts as ready once Stone Forest shows under destination_all_rl; callers then
        // read that area without waiting again.
        assertTrue(TestServer.await(() -> texts(main, R.id.destination_all_rl).contains("Stone Forest")));
        return main;
    }

    @Test
    public void destinationsTabShowsTheCitiesTheLocatedCitysSpotsAndTheClasses() throws Exception {
        Activity main = destinationsTab();
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.destination_all_tab)).getAdapter().getItemCount());
        // Exact list: the city name followed by its two spots in this order, so an extra or
        // reordered row fails.
        assertEquals(List.of("Kunming", "Stone Forest", "Dianchi Lake"), texts(main, R.id.destination_all_rl));

        // a class tab: its first row as a list, the others as grids, addresses from the spots' district and city
        Screens.tap(main.findViewById(R.id.destination_home_tab), "Nature");
        // Lakes showing under destination_home_vp is taken as the sign that the class's rows have
        // arrived.
        assertTrue(TestServer.await(() -> texts(main, R.id.destination_home_vp).contains("Lakes")));
        List<String> shown = texts(main, R.id.destination_home_vp);
        assertTrue(shown.toString(), shown.containsAll(List.of("Dianchi Lake", "Wuhua, Kunming", "Erhai Lake", "Dali City, Dali", "Mountains and forests")));
    }

    @Test
    public void aCityTabShowsOnlyThatCitysSpots() throws Exception {
        Activity main = destinationsTab();
        // The exact-list check after this proves Kunming's spots are gone, not merely that
        // Lijiang's were added.
        Screens.tap(main.findViewById(R.id.destination_all_tab), "Lijiang");
        assertTrue(TestServer.await(() -> texts(main, R.id.destination_all_rl).contains("Old Town of Lijiang")));
        assertEquals(List.of("Lijiang", "Old Town of Lijiang", "Jade Dragon Snow Mountain"), texts(main, R.id.destination_all_rl));
    }

    /** Receives the city picked in the city list. */
    public static class Picked {
        /**
         * City ids in the order the events arrive; the test expects exactly one.
         */
        final List<String> cities = new ArrayList<>();

        @Subscribe
        public void onDest(DestItem item) {
            cities.add(item.getDest().getCityId());
        }
    }

    @Test
    public void cityListPicksACityForTheCityCard() throws Exception {
        // the city card's header starts it so (type 2: the city picked goes back to the card)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title passed here must show among the list's texts.
        DestListActivity.startIntent(host, 2, "Destinations");
        Activity list = Screens.next(host);
        assertTrue(TestServer.await(() -> texts(list, android.R.id.content).contains("Dali")));
        assertTrue(texts(list, android.R.id.content).containsAll(List.of("Destinations", "Kunming", "12.4k visitors", "Dali", "9.8k visitors")));

        Picked picked = new Picked();
        // Registered just for the tap and removed in finally, so a failing tap cannot leave this
        // subscriber on the shared default bus.
        EventBus.getDefault().register(picked);
        try {
            Screens.tap(list.findViewById(R.id.id_dest_list_recycler_view), "Dali");
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        // Tapping Dali must post exactly one DestItem with city id 5329 and then finish the list
        // screen.
        assertEquals(List.of("5329"), picked.cities);
        assertTrue(list.isFinishing());
    }

    @Test
    public void districtListShowsTheCitysDistrictsAndOpensOne() throws Exception {
        // the city card's district section starts it so
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched for city id 385 with an empty string as the second argument.
        DistrictListActivity.Companion.launch(host, "385", "");
        Activity districts = Screens.next(host);
        assertTrue(TestServer.await(() -> texts(districts, android.R.id.content).contains("Shilin")));
        // Exact list: the By County heading, then the two districts in this order.
        assertEquals(List.of("By County", "Wuhua", "Shilin"), texts(districts, android.R.id.content));

        Screens.tap(districts.getWindow().getDecorView(), "Shilin");
        // The tap only records an intent, so the test checks its target class and that the
        // district id extra is 530126.
        Intent opened = shadowOf(districts).getNextStartedActivity();
        assertEquals(DistrictCardDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("530126", opened.getStringExtra(DistrictCardDetailActivity.PARAM_DISTRICT_ID));
    }
}
