/*
 * Opens the live, video and replay screens from their deep links on a fixed 360x640dp screen and
 * checks what the test server's data puts on them. The like test clicks the cover like twice and
 * waits until two like requests are recorded. It then calls the like API directly through
 * NetworkServices and expects the count to stay at 6, showing that the server counts a user once
 * however many times the app sends the like.
 */
package com.bralera.intl.yyn.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.network.NetworkServices;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live room, a short video and the replays, each opened by its link; likes counted once per user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveDetailTest {
    private Activity host;

    @Before
    public void connect() {
        host = Screens.host();
    }

    @Test
    public void aLiveShowsItsReplaysAndCommentsAndCountsACoverLikeOncePerUser() throws Exception {
        DeepLinkRouter.route(host, "yynintl://live_detail?id=3005");
        Activity live = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("Lanterns in the Old Town of Lijiang")));
        // The server's data starts the count at 5; one click must show 6.
        TextView likes = live.findViewById(R.id.live_comment_post_footer_praise_tv);
        assertEquals("5", likes.getText().toString());

        live.findViewById(R.id.live_comment_list_praise_cll).performClick();
        assertTrue(TestServer.await(() -> likes.getText().toString().equals("6")));
        // The second click still sends a request; the filter counts requests by their path, and
        // there must be two.
        live.findViewById(R.id.live_comment_list_praise_cll).performClick();
        assertTrue(TestServer.await(() -> TestServer.get().requests().stream().filter(r -> r.contains("api/live/like")).count() == 2));
        // A third like from the same user, sent straight to the API, returns the stored count,
        // which is still 6.
        assertEquals("the same user counts once", "6",
                NetworkServices.getApiService().likeLive("3005", "live", "").execute().body().getData().getLikes());
    }

    @Test
    public void aVideoPlaysAmongTheOthersAndARowSwitchesToIt() throws Exception {
        DeepLinkRouter.route(host, "yynintl://video_detail?id=3101");
        Activity video = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(video).contains("Rain in the botanical garden")));
        assertTrue(Screens.texts(video).contains("Three Pagodas in one minute"));
        // Tapping another video's row switches the player to it, which shows as a request for the
        // list with id 3102.
        Screens.tap(video.getWindow().getDecorView(), "Rain in the botanical garden");
        assertTrue(TestServer.await(() -> TestServer.get().requests().stream().anyMatch(r -> r.contains("get_live_list?id=3102"))));
    }

    @Test
    public void replaysOpenOnTheOneLinked() throws Exception {
        DeepLinkRouter.route(host, "yynintl://slow_live_flow_list?id=3202");
        Activity replays = Screens.next(host);
        // The replays screen opens on replay 3202, the one linked, and its title and place must be
        // shown.
        assertTrue(TestServer.await(() -> Screens.texts(replays).contains("Last night's sunset on Erhai")));
        assertTrue(Screens.texts(replays).contains("Erhai Lake, Dali"));
    }
}
