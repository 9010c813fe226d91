/*
 * Drives the main screen's Guides tab against the test server: the city's guide list, a city
 * change through the city picker, opening a guide map, and reordering through a drop-down.
 * guidesTab sets up a returning user, starts StarterManager, clicks the tab and waits until
 * Dianchi Lake is listed. list lays out the whole screen before reading the texts under
 * guide_new_list_lv. The picker is started for a result, so the test builds it by hand and passes
 * its result code and intent back to the main screen with receiveResult.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The map guide tab: the guided scenic areas of the picked city. */
@RunWith(RobolectricTestRunner.class)
public class MainGuideFragmentTest {

    /** The texts of the tab's list, laid out on a phone-sized window. */
    private static List<String> list(Activity activity) {
        Screens.texts(activity); // lays the screen out
        return Screens.texts(activity.findViewById(R.id.guide_new_list_lv));
    }

    /** The main screen on its Guides tab, once the located city's guides have come. */
    private static Activity guidesTab() throws InterruptedException {
        Screens.returningUser();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.RichTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab counts as ready once Dianchi Lake is listed; callers read the list without
        // waiting again.
        assertTrue(TestServer.await(() -> list(main).contains("Dianchi Lake")));
        return main;
    }

    @Test
    public void theTabListsThePickedCitysGuidesAndARowOpensItsGuideMap() throws Exception {
        Activity main = guidesTab();
        assertTrue(list(main).toString(), list(main).containsAll(List.of("Stone Forest", "4.8", "12 stops", "Dianchi Lake")));

        // the city picker: Dali's guides replace Kunming's
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.guide_new_list_city).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(CitySelectCommonActivity.class, started.intent).setup().get();
        View pickerRoot = picker.getWindow().getDecorView();
        assertTrue(TestServer.await(() -> Screens.withText(pickerRoot, "Dali") != null));
        Screens.tap(pickerRoot, "Dali");
        // Hands the picker's result to the main screen as if the picker had finished, so the city
        // change is applied.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(TestServer.await(() -> list(main).contains("Erhai Lake")));
        List<String> shown = list(main);
        // Dali's list must hold Three Pagodas and no longer Stone Forest, and the city button then
        // reads Dali.
        assertTrue(shown.toString(), shown.contains("Three Pagodas") && !shown.contains("Stone Forest"));
        assertEquals("Dali", ((android.widget.TextView) main.findViewById(R.id.guide_new_list_city)).getText().toString());

        Screens.tap(main.findViewById(R.id.guide_new_list_lv), "Erhai Lake");
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideMapActivity.class.getName(), guide.getComponent().getClassName());
        // Tapping a row opens the guide map with the row's scenic id, here 1003, in the scenic_id
        // extra.
        assertEquals("1003", guide.getStringExtra("scenic_id"));
    }

    @Test
    public void anOrderPickedInTheDropDownReordersTheList() throws Exception {
        Activity main = guidesTab();
        // In the default order Stone Forest comes before Dianchi Lake.
        assertTrue(list(main).indexOf("Stone Forest") < list(main).indexOf("Dianchi Lake"));

        // Opens the order drop-down; idling and laying out afterwards make its options under
        // guide_new_list_filter_view tappable.
        main.findViewById(R.id.view_guide_new_list_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list(main); // lays the opened drop-down out
        View orders = main.findViewById(R.id.guide_new_list_filter_view);
        Screens.tap(orders, "Lowest price");
        shadowOf(Looper.getMainLooper()).idle();
        // The >= 0 check stops a missing Dianchi Lake, with index -1, from passing; the new order
        // puts it above Stone Forest, and the order button then shows the choice.
        assertTrue(TestServer.await(() -> list(main).indexOf("Dianchi Lake") >= 0 && list(main).indexOf("Dianchi Lake") < list(main).indexOf("Stone Forest")));
        assertEquals("Lowest price", ((android.widget.TextView) main.findViewById(R.id.view_guide_new_list_order)).getText().toString());
    }
}
