/*
 * Drives the transport screens through links, as a returning user. The tests open the transport
 * home or the traffic page, and pick a destination in a city picker started for a result. They
 * pick a day with a touch on the calendar, then check what the result screen lists and which
 * request reached the stub server. forResult builds each screen started for a result and hands its
 * result back to the caller, as the system would. TestServer.await lets the server's answers land
 * on the main looper before any texts are read.
 */
package com.bralera.intl.yyn.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.system.YynStartActivity;
import com.bralera.intl.yyn.transport.ui.activity.CalendarActivity;
import com.bralera.intl.yyn.transport.ui.activity.TransportHomeActivity;
import com.bralera.intl.yyn.transport.ui.activity.TransportResultActivity;
import com.bralera.intl.yyn.ui.traffic.TrafficActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Trains and coaches between two cities on a picked date, and the traffic information tabs. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Before
    public void returningUser() {
        Screens.returningUser();
        // the calendar reads the framework's clock, which Robolectric starts in 1970
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    private static Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // For a returning user, the screen the link names is the third one started after
        // YynStartActivity.
        return Screens.next(Screens.next(Screens.next(Robolectric.buildActivity(YynStartActivity.class, intent).setup().get())));
    }

    private static boolean shows(Activity screen, String text) throws InterruptedException {
        // Polls for up to about 5 s while idling the main looper, because the screen fills only
        // once the server has answered.
        return TestServer.await(() -> Screens.texts(screen).contains(text));
    }

    /** Starts the screen the given one asked for a result from, lets run act on it, and hands its result back. */
    private static Activity forResult(Activity from, java.util.function.Consumer<Activity> run) {
        // The caller must have started a screen with startActivityForResult, since only those
        // entries are queued here.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity next;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
            next = Robolectric.buildActivity(type, started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        run.accept(next);
        // receiveResult delivers the started screen's result code and intent to the caller's
        // onActivityResult. run must therefore have set that result, for example by tapping a
        // city.
        shadowOf(from).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    @Test
    public void aSearchListsTheTrainsAndCoachesBetweenThePickedCitiesOnThePickedDay() throws Exception {
        Activity home = open("yynintl://transport");
        assertTrue(home instanceof TransportHomeActivity);
        assertTrue(shows(home, "Kunming"));

        home.findViewById(R.id.tv_activity_transport_home_card_to_content).performClick();
        forResult(home, picker -> {
            try {
                assertTrue(shows(picker, "Dali"));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Screens.tap(picker.getWindow().getDecorView(), "Dali");
        });

        // the last day of this month, tapped in the calendar's first month
        home.findViewById(R.id.tv_activity_transport_home_card_date_content).performClick();
        Activity calendar = Screens.next(home);
        assertTrue(calendar instanceof CalendarActivity);
        // Called for its effect: it measures and lays the window out at 1080 x 1920, which gives
        // the month view a width and height for the touch below.
        Screens.texts(calendar);
        View month = ((ViewGroup) calendar.findViewById(R.id.calendar_dateSelector)).getChildAt(0);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Columns run from Sunday, so a day's centre sits (column + 0.5) sevenths across. A
        // Wednesday, DAY_OF_WEEK 4, is column 3, so x is 3.5/7 of the width, 540 px if the month
        // is 1080 wide.
        float x = (day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 0.5f) * month.getWidth() / 7f;
        // The last day of the month lies in the bottom row, so a point 2 px above the month's
        // bottom edge hits it. Only ACTION_UP is sent, and the calendar finishing shows that it
        // took the tap.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, month.getHeight() - 2, 0));
        assertTrue(calendar.isFinishing());

        home.findViewById(R.id.tv_activity_transport_home_card_search).performClick();
        Activity result = Screens.next(home);
        assertTrue(String.valueOf(result), result instanceof TransportResultActivity);
        assertTrue(shows(result, "D8561"));
        String date = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        // The request must carry both cities' ids and the picked day in yyyyMMdd form, formatted
        // the same way here.
        assertTrue(TestServer.get().requests().toString(), TestServer.get().requests().contains(
                "GET /app-intl/traffic/line/train?type=id&from=385&to=5329&date=" + date));
        // D8573 runs Friday to Sunday, the 13:30 coach at weekends, the rest every day
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        // The stub timetable sets the expected counts. Friday gives 3 trains and 1 coach, Saturday
        // or Sunday give 3 and 2, and any other day gives 2 and 1.
        boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
        List<String> texts = Screens.texts(result);
        assertTrue(texts.toString(), texts.containsAll(List.of("Kunming", "Dali", "K9611", "Kunming South", "Kunming West Bus Station",
                (weekend || weekday == Calendar.FRIDAY ? 3 : 2) + " trains · " + (weekend ? 2 : 1) + " coaches")));
        assertEquals(weekend || weekday == Calendar.FRIDAY, texts.contains("D8573"));
        assertEquals(weekend, texts.contains("13:30"));
        assertFalse(texts.contains("C8505"));
    }

    /** A city found by a part of its name is picked; from Kunming to it nothing runs, so both tabs are empty. */
    @Test
    public void aCitySearchedByNameIsPickedAndAPairWithNothingShowsTheEmptyState() throws Exception {
        Activity home = open("yynintl://transport");
        home.findViewById(R.id.tv_activity_transport_home_card_to_content).performClick();
        forResult(home, picker -> {
            picker.findViewById(R.id.search_ll).performClick();
            forResult(picker, search -> {
                ((EditText) search.findViewById(R.id.activity_hotel_city_search_edit_text)).setText("shangri");
                ListView found = search.findViewById(R.id.activity_hotel_city_search_list_view);
                try {
                    // The search list fills as the text changes, after the server answers, so the
                    // test waits for exactly one match for "shangri". Position 0 below is that
                    // match.
                    assertTrue(TestServer.await(() -> found.getCount() == 1));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                found.performItemClick(null, 0, 0);
            });
        });
        assertTrue(Screens.texts(home).contains("Shangri-La"));

        home.findViewById(R.id.tv_activity_transport_home_card_search).performClick();
        Activity result = Screens.next(home);
        assertTrue(Screens.texts(result).toString(), shows(result, "No trains found"));
        assertTrue(Screens.texts(result).contains("No coaches found"));
    }

    @Test
    public void trafficLinkOpensItsTab() throws Exception {
        // The id in the link picks the tab that opens. All tab labels show, but only the opened
        // tab's content, so "Buying a ticket" stays absent.
        Activity traffic = open("yynintl://traffic?id=t2");
        assertTrue(traffic instanceof TrafficActivity);
        assertTrue(Screens.texts(traffic).toString(), shows(traffic, "Bus stations"));
        List<String> texts = Screens.texts(traffic);
        assertTrue(texts.toString(), texts.containsAll(List.of("Trains", "Coaches", "Metro", "Search coaches")));
        assertFalse(texts.contains("Buying a ticket"));
    }
}
