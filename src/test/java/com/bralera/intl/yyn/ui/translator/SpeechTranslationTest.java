/*
 * Both tests make the microphone shadow return silence, one phrase, then silence again, paced in
 * real time, and then open the translator through its deep link. They wait until
 * WebSocketManager's static socket is set, then hold the Chinese speak button. The first test
 * grants audio recording up front. The second grants it only when asked, during the press, and
 * delivers the result by hand. Both wait for the recognized text while the button is held, release
 * it after 300 ms, and then expect the text followed directly by its translation on screen.
 */
package com.bralera.intl.yyn.ui.translator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.StarterManager;
import com.tencent.translator.module.network.WebSocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Collections;
import java.util.List;

import stubserver.TranslatorApi;

/** Hold-to-talk on the translator: what the microphone hears comes back as text and its translation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SpeechTranslationTest {

    @Test
    public void spokenChineseComesBackAsTextAndTranslation() throws Exception {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The audio source is set before the screen opens, so any recorder it creates reads this
        // phrase.
        microphoneHears(TranslatorApi.voice("谢谢"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.route(host, "yynintl://translator");
        Activity translator = Screens.next(host);
        assertTrue(TestServer.await(() -> socketOpen())); // the client connects when the screen opens

        View speakChinese = translator.findViewById(R.id.fm_ts_speak_other_button);
        long down = SystemClock.uptimeMillis();
        // Only a press is sent here; the release comes later with the same down time, which makes
        // the two events one gesture.
        speakChinese.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TextView heard = translator.findViewById(R.id.speak_content_1);
        // The recognized text appears while the button is still held.
        assertTrue(TestServer.await(() -> heard.getText().toString().equals("谢谢")));
        Thread.sleep(300); // longer than a too-short press
        speakChinese.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // indexOfSubList requires the two texts to appear next to each other and in this order.
        assertTrue(TestServer.await(() -> Collections.indexOfSubList(Screens.texts(translator), List.of("谢谢", "Thank you")) >= 0));
    }

    @Test
    public void theFirstPressAsksForTheMicrophoneAndTranslatesOnceAllowed() throws Exception {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        microphoneHears(TranslatorApi.voice("谢谢"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.route(host, "yynintl://translator");
        Activity translator = Screens.next(host);
        assertTrue(TestServer.await(() -> socketOpen()));

        View speakChinese = translator.findViewById(R.id.fm_ts_speak_other_button);
        long down = SystemClock.uptimeMillis();
        speakChinese.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // No recording permission has been granted yet, so the press is expected to have requested
        // it.
        ShadowActivity.PermissionsRequest asked = shadowOf(translator).getLastRequestedPermission();
        // the user allows it in the system's dialog, still holding the button
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant alone does not call back into the screen, so the result is delivered with the
        // request's own code while the press is still held.
        translator.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        TextView heard = translator.findViewById(R.id.speak_content_1);
        assertTrue(TestServer.await(() -> heard.getText().toString().equals("谢谢")));
        Thread.sleep(300);
        speakChinese.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(TestServer.await(() -> Collections.indexOfSubList(Screens.texts(translator), List.of("谢谢", "Thank you")) >= 0));
    }

    /** The recorder reads a second of silence, the phrase, then silence, in real time (6400 bytes = 0.2 s). */
    private static void microphoneHears(byte[] phrase) {
        // Two bytes per sample make 2 * SAMPLE_RATE bytes one second of 16-bit mono; Java
        // zero-fills the leading second, which is silence.
        byte[] pcm = new byte[2 * TranslatorApi.SAMPLE_RATE + phrase.length];
        System.arraycopy(phrase, 0, pcm, 2 * TranslatorApi.SAMPLE_RATE, phrase.length);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int at;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Sleeps as long as the requested bytes would take to record; a 6400-byte read
                    // takes 200 ms.
                    Thread.sleep(size * 1000L / (2 * TranslatorApi.SAMPLE_RATE));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the read still fills the buffer and returns.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    // Once the phrase array is used up, zeros are returned, so the silence after
                    // the phrase never ends.
                    buffer[offset + i] = at < pcm.length ? pcm[at++] : 0;
                }
                // The full requested size is returned every time, never a short read or an error
                // code.
                return size;
            }
        });
    }

    private static boolean socketOpen() {
        try {
            // The socket is a static field, read by reflection; non-null is taken to mean the
            // client has connected.
            java.lang.reflect.Field socket = WebSocketManager.class.getDeclaredField("webSocket");
            socket.setAccessible(true);
            return socket.get(null) != null;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of making it poll
            // until timeout.
            throw new IllegalStateException(e);
        }
    }
}
