/*
 * Each test starts from a fresh host made in @Before and opens its screen through a deep link. The
 * weather test first waits for the first city's spots and temperatures. It then taps the city
 * label, picks Dali in the started picker and hands the picker's result back by hand. It finally
 * checks that Dali's spots have replaced the earlier ones. The complaint test waits for the intro
 * line, taps the complain button, and reads the numbers on the next screen.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather of a city picked by the user, and the complaint service's phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAndComplaintTest {
    /**
     * Set again before every test, so no test sees screens left by another.
     */
    private Activity host;

    @Before
    public void connect() {
        host = Screens.host();
    }

    @Test
    public void weatherShowsThePickedCityAndItsSpots() throws Exception {
        DeepLinkRouter.route(host, "yynintl://weather_list");
        Activity weather = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(weather).containsAll(List.of("Kunming", "19°C", "Stone Forest", "21°C"))));

        weather.findViewById(R.id.activity_weather_list_city_tv).performClick();
        // Peeking leaves the intent queued for Screens.next; it is kept to match the result back
        // to the weather screen.
        Intent pick = shadowOf(weather).peekNextStartedActivity();
        Activity picker = Screens.next(weather);
        Screens.tap(picker.getWindow().getDecorView(), "Dali");
        // Robolectric does not return a finished activity's result on its own, so the picker's
        // result code and data are passed back to the weather screen here.
        shadowOf(weather).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(TestServer.await(() -> Screens.texts(weather).containsAll(List.of("Dali", "Air Excellent Humidity 61%", "Erhai Lake", "Three Pagodas"))));
        // The absence of Stone Forest shows the list was replaced, not appended to.
        assertFalse(Screens.texts(weather).contains("Stone Forest"));
    }

    @Test
    public void complaintsListTheServicesPhoneNumbers() throws Exception {
        DeepLinkRouter.route(host, "yynintl://complaint");
        Activity home = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(home).contains("Complaints are answered within 2 working days on average.")));
        home.findViewById(R.id.btn_want_complain).performClick();
        assertTrue(Screens.texts(Screens.next(home)).contains("0871-6000-1234 / 0871-6000-5678"));
    }
}
