/*
 * Walks from the live home to the live list and its filter, and opens a city's live list, all
 * through deep links on a fixed 360x640dp screen. The first test carries state from step to step.
 * The tag picked on the home decides what More Lives opens. The filter's conditions arrive from
 * the server only after the first tap, so a second tap is needed to open the panel. Each step
 * waits on the test server and then checks which titles are present and which are gone.
 */
package com.bralera.intl.yyn.ui.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live home, the live list it leads to (with its filter), and the lives of a city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveListsTest {
    private Activity host;

    @Before
    public void connect() {
        host = Screens.host();
    }

    @Test
    public void liveHomeLeadsToTheLiveListThatAFilterNarrows() throws Exception {
        DeepLinkRouter.route(host, "yynintl://live_home");
        Activity home = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(home).contains("Yesterday's sunrise on the glacier")));
        assertTrue(Screens.texts(home).contains("Sunrise on Jade Dragon Snow Mountain"));
        // Scrolls 900 pixels so the lower rows and the More Lives entry are laid out and counted
        // among the shown texts.
        home.<RecyclerView>findViewById(R.id.recycler_view).scrollBy(0, 900);
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(List.of("Three Pagodas in one minute", "More Lives")));

        // a tag picked on the home swaps the lives under it
        Screens.tap(home.getWindow().getDecorView(), "Lakes");
        assertTrue(TestServer.await(() -> Screens.texts(home).contains("Evening on Erhai Lake")));
        Screens.tap(home.getWindow().getDecorView(), "Sunrise");
        // Switching back to Sunrise must remove the Lakes result again.
        assertTrue(TestServer.await(() -> !Screens.texts(home).contains("Evening on Erhai Lake")));

        // "More Lives" opens the list on the home's tag (Sunrise): the lives of that tag only
        Screens.tap(home.getWindow().getDecorView(), "More Lives");
        Activity list = Screens.next(home);
        assertTrue(TestServer.await(() -> Screens.texts(list).contains("Morning among the Stone Forest pillars")));
        assertTrue(Screens.texts(list).contains("Sunrise on Jade Dragon Snow Mountain"));
        // A live outside the Sunrise tag must not be in the list.
        assertFalse(Screens.texts(list).contains("Gulls over Dianchi Lake"));

        // the filter panel: its conditions come from the server on the first tap, the second opens it
        View filter = list.findViewById(R.id.img_filter);
        filter.performClick();
        // A child in category_mcv shows that the conditions have arrived; until then a tap does
        // not open the panel.
        assertTrue(TestServer.await(() -> ((ViewGroup) list.findViewById(R.id.category_mcv)).getChildCount() > 0));
        filter.performClick();
        assertTrue(TestServer.await(() -> Screens.texts(list).contains("Waters")));
        // Picking Waters and confirming replaces the list: the waters lives appear and the Sunrise
        // one is gone.
        Screens.tap(list.getWindow().getDecorView(), "Waters");
        Screens.tap(list.getWindow().getDecorView(), "Confirm");
        assertTrue(TestServer.await(() -> Screens.texts(list).contains("Gulls over Dianchi Lake")));
        assertTrue(Screens.texts(list).contains("Evening on Erhai Lake"));
        assertFalse(Screens.texts(list).contains("Sunrise on Jade Dragon Snow Mountain"));
    }

    @Test
    public void aCitysLiveListShowsItsOwnLives() throws Exception {
        // The list must hold only the lives of the linked id: the Lijiang ones, and not the Erhai
        // one.
        DeepLinkRouter.route(host, "yynintl://live_list?id=5307");
        Activity list = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(list).contains("Lanterns in the Old Town of Lijiang")));
        assertTrue(Screens.texts(list).contains("Sunrise on Jade Dragon Snow Mountain"));
        assertFalse(Screens.texts(list).contains("Evening on Erhai Lake"));
    }
}
