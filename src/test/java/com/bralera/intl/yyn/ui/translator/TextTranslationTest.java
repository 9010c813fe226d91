/*
 * Drives the translator screen under Robolectric: every test opens it through its link, then types
 * through the separate input screen, switches languages, recreates the activity or plays the
 * read-aloud audio. Translations come back from the test server asynchronously, so checks poll
 * through TestServer.await instead of asserting once.
 */
package com.bralera.intl.yyn.ui.translator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.tencent.translator.module.player.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.TranslatorApi;

/** The translator from its link: typed text translated by the server's dictionary, and read aloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TextTranslationTest {
    private Activity translator;

    @Before
    public void openTranslator() {
        Activity host = Screens.host();
        // The translator is reached through its link rather than built directly, and Screens.next
        // then takes the screen started from host.
        DeepLinkRouter.route(host, "yynintl://translator");
        translator = Screens.next(host);
    }

    @Test
    public void typedPhraseComesBackInTheChosenLanguage() throws Exception {
        type("谢谢");
        assertTrue(TestServer.await(() -> shows("谢谢", "Thank you")));
        translator.findViewById(R.id.fm_ts_exchange_layout).performClick();
        // The exchange control opens a popup window, so the language is tapped inside the latest
        // popup's content view, not among the activity's own views.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Japanese");
        // Checks that the language changed before typing again, since the next expected text,
        // ありがとう, depends on it.
        assertEquals("Japanese", ((android.widget.TextView) translator.findViewById(R.id.fm_ts_source_language_text)).getText().toString());
        type("谢谢");
        assertTrue(TestServer.await(() -> shows("谢谢", "ありがとう")));
        type("Thank you"); // English is not in the pair zh|jp: the server sends it back as it came
        assertTrue(TestServer.await(() -> shows("Thank you", "Thank you")));
    }

    @Test
    public void languageListChoiceChangesThePair() throws Exception {
        translator.findViewById(R.id.fm_ts_source_language_text).performClick();
        Activity languages = Screens.next(translator);
        assertTrue(Screens.texts(languages).containsAll(List.of("English", "Japanese", "Korean", "Spanish")));
        Screens.tap(languages.getWindow().getDecorView(), "Korean");
        // Robolectric returns no activity result by itself, so without this hand-off the chosen
        // Korean never reaches the translator.
        shadowOf(translator).receiveResult(languages.getIntent(), shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
        type("谢谢");
        assertTrue(TestServer.await(() -> shows("谢谢", "감사합니다")));
    }

    @Test
    public void turningTheScreenKeepsOneTranslator() {
        // A second TranslationActivity is built from the same intent, and recreate then destroys
        // and rebuilds it as a configuration change does.
        ActivityController<TranslationActivity> screen = Robolectric.buildActivity(TranslationActivity.class, translator.getIntent()).setup();
        screen.recreate();
        // A count above one would mean the fragment was added again on top of the one restored
        // after recreate.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TranslationFragment).count());
    }

    @Test
    public void anEmptyTextIsNotSent() {
        translator.findViewById(R.id.fm_ts_input_text).performClick();
        Activity input = Screens.next(translator);
        input.findViewById(R.id.tv_translate).performClick();
        // With no text typed, tapping translate must leave the input screen open, because a
        // finishing screen would mean an empty request was passed back.
        assertFalse(input.isFinishing());
    }

    @Test
    public void readAloudPlaysTheServersAudioOfTheRow() throws Exception {
        // Each data source reports a 500 ms duration and no preparation delay, so the one-second
        // idle at the end runs past the clip's end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        type("你好");
        assertTrue(TestServer.await(() -> shows("你好", "Hello")));
        android.view.View row = Screens.withText(translator.getWindow().getDecorView(), "Hello");
        // Two parents up from the translated text is the chat item that holds its play button, so
        // this breaks if the row layout's nesting changes.
        android.view.View item = (android.view.View) row.getParent().getParent();
        item.findViewById(R.id.play).performClick();
        ShadowMediaPlayer player = shadowOf(player());
        assertTrue(TestServer.await(() -> player.getState() == ShadowMediaPlayer.State.STARTED));
        java.lang.reflect.Field path = AudioPlayer.class.getDeclaredField("amrFilePath"); // fixed by the first client of the run
        path.setAccessible(true);
        File clip = new File((String) path.get(null));
        assertEquals(DataSource.toDataSource(clip.getPath()), player.getDataSource());
        byte[] wav = Files.readAllBytes(clip.toPath());
        // Skips the 44-byte WAV header, and the rest must equal the server's voice bytes for Hello
        // exactly.
        assertArrayEquals(TranslatorApi.voice("Hello"), Arrays.copyOfRange(wav, 44, wav.length));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the clip plays to its end
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
    }

    /** The translation client's player (the one its read-aloud plays through). */
    private static android.media.MediaPlayer player() throws ReflectiveOperationException {
        // Reads the private mediaPlayer field of the AudioPlayer singleton, so renaming that field
        // breaks this test at run time.
        java.lang.reflect.Field field = AudioPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (android.media.MediaPlayer) field.get(AudioPlayer.getInstance());
    }

    private void type(String text) {
        translator.findViewById(R.id.fm_ts_input_text).performClick();
        Activity input = Screens.next(translator);
        ((EditText) input.findViewById(R.id.translation_input)).setText(text);
        input.findViewById(R.id.tv_translate).performClick();
        // The input screen's result is delivered by hand, as Robolectric returns no activity
        // result on its own.
        shadowOf(translator).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** Whether the chat list shows a row with these two texts. */
    private boolean shows(String before, String after) {
        // The two texts must be adjacent in the screen's text order: in [谢谢, Thank you] the pair
        // is found at index 0, but any text between them gives -1.
        return java.util.Collections.indexOfSubList(Screens.texts(translator), List.of(before, after)) >= 0;
    }
}
