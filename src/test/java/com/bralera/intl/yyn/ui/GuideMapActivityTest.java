/*
 * Exercises the guide map and audio guide screens opened by deep links. It checks which markers
 * show for the selected tab and the visible map area, a marker's popup card, and audio played from
 * a card or from the audio bar. The media info provider installed in connect records every data
 * source the app plays and gives each a one-second length. Tests can therefore assert what was
 * played and advance the main looper past a sound's end. Marker names are read only from tags of
 * type MapGuidePoi.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.network.model.MapGuidePoi;
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The map guide of a scenic area from its link (the markers of the selected tab, a marker's card) and the audio guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideMapActivityTest {
    /**
     * Filled by the media info provider, in order, with each source the app plays. JUnit builds a
     * new test instance per test, so each test starts with an empty list.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * A plain activity that links are routed from. The screens they open are taken from it with
     * Screens.next.
     */
    private Activity host;

    @Before
    public void connect() {
        TestServer.connect();
        // Third-party SDKs are set up on the test application before any screen that uses them is
        // opened.
        StarterManager.INSTANCE.initThirdSdk(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> { // each sound the app plays lasts a second
            played.add(source);
            // MediaInfo(1000, 0) means a duration of 1000 ms and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void linkShowsTheTabsMarkersAndATapShowsTheCard() throws Exception {
        DeepLinkRouter.route(host, "yynintl://scenic_audio?id=1003&name=Erhai%20Lake");
        GuideMapActivity map = (GuideMapActivity) Screens.next(host);
        View root = map.getWindow().getDecorView();
        // The markers come from the server, so the check is awaited rather than asserted at once.
        // The opening tab shows the three spots.
        assertTrue(TestServer.await(() -> markers(map).equals(List.of("Lakeside Pavilion", "Fishing Village", "Far Island"))));

        // The toilets tab: this scenic's toilets only (not the spots, not the other scenic's toilet);
        // once the user moves the map, only those inside the box it shows.
        Screens.tap(root, "Toilets");
        assertTrue(TestServer.await(() -> markers(map).equals(List.of("Pier Toilet", "Village Toilet", "North Shore Toilet"))));
        // Zoom 14 centred on this point gives a box that holds the pier and village toilets but
        // not the north shore one.
        map.mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(25.802, 100.192), 14, 0, 0)));
        assertTrue(TestServer.await(() -> markers(map).equals(List.of("Pier Toilet", "Village Toilet"))));

        // Index 0 is the pier toilet, following the marker order asserted just before.
        Marker pier = map.mTencentMap.getMarkers().get(0);
        map.mTencentMap.clickMarker(pier);
        // Runs the work posted by the click so that the card's popup is shown.
        ShadowLooper.idleMainLooper();
        PopupWindow card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        // The card's content is measured and laid out by hand at 1080 by 400 px, so its views have
        // a size before their texts are read.
        card.getContentView().measure(0, 0);
        card.getContentView().layout(0, 0, 1080, 400);
        List<String> shown = Screens.texts(card.getContentView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Pier Toilet", "Next to the pier")));
    }

    @Test
    public void theAudioGuideLinkPlaysASpotFromItsCard() throws Exception {
        playTheSecondSpotFromItsCard();
        ShadowLooper.idleMainLooper();
        // Only the second spot's file was played, and only once: the list equals that single data
        // source.
        assertEquals(List.of(DataSource.toDataSource(TestServer.get().baseUrl() + "audio/g2.mp3")), played);
    }

    /** Paused and played again from the audio bar, the spot goes on from where it was, so it ends at its own time. */
    @Test
    public void theAudioBarsPauseAndPlayGoOnFromWhereItWas() throws Exception {
        GuideMapActivity map = playTheSecondSpotFromItsCard();
        // The pause comes 600 ms into the one-second sound.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View play = map.findViewById(R.id.audio_control_play);
        play.performClick(); // pause
        ShadowLooper.idleMainLooper();
        play.performClick(); // play
        // Resumed from 600 ms, the sound needs 400 ms more. After 500 ms no audio is current,
        // which holds only if playback went on rather than restarting from zero.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(AudioPlayerManager.getInstance().getCurrentAudio());
    }

    @Test
    public void theCardsAudioGuidePlaysItsItemsInOrder() throws Exception {
        DeepLinkRouter.route(host, "yynintl://scenic_card?id=1003");
        Activity card = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(card.getWindow().getDecorView()).contains("Audio Guide")));
        card.findViewById(R.id.play_iv).performClick();
        // Three seconds is enough for the first one-second item to end and the second to start.
        // The played list then holds both sources in order.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the first item (1 s) ends, the second starts
        String base = TestServer.get().baseUrl();
        assertEquals(List.of(DataSource.toDataSource(base + "audio/a1003.mp3"), DataSource.toDataSource(base + "audio/a1003b.mp3")), played);
    }

    /** Opens the audio guide's map by its link, taps the second spot and its card's listen button. */
    private GuideMapActivity playTheSecondSpotFromItsCard() throws InterruptedException {
        DeepLinkRouter.route(host, "yynintl://scenic_audio?id=1003&name=Erhai%20Lake");
        GuideMapActivity map = (GuideMapActivity) Screens.next(host);
        // Waits for all three spot markers, so that index 1 below is the second spot.
        assertTrue(TestServer.await(() -> markers(map).size() == 3));
        map.mTencentMap.clickMarker(map.mTencentMap.getMarkers().get(1));
        ShadowLooper.idleMainLooper();
        // The card is the latest popup window the application has shown.
        PopupWindow card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        card.getContentView().findViewById(R.id.tvMapInfoRightButton).performClick();
        return map;
    }

    /**
     * Only markers tagged with a MapGuidePoi are counted, in getMarkers order, so other markers on
     * the map don't change the list.
     */
    private static List<String> markers(GuideMapActivity map) {
        List<String> names = new ArrayList<>();
        for (Marker m : map.mTencentMap.getMarkers()) {
            if (m.getTag() instanceof MapGuidePoi) names.add(((MapGuidePoi) m.getTag()).getName());
        }
        return names;
    }
}
