/*
 * Opens the translator's camera screen with camera and storage permissions granted. Each test then
 * answers the album button's pick request with a generated PNG. The PNG is registered under a
 * media-store URI, and the nested shadow decodes it from that stream. One test waits until a dark
 * cell of the coded picture is painted white in the shown image, then copies the translation. The
 * other gives a blank picture and waits for a TranslatorDialog fragment.
 */
package com.bralera.intl.yyn.ui.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.StarterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import stubserver.TranslatorApi;

/** Photo translation from the translator's camera screen, with a picture picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = PhotoTranslationTest.ShadowGallery.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslationTest {
    private Activity camera;

    @Before
    public void openCamera() {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.route(host, "yynintl://translator");
        Activity translator = Screens.next(host);
        translator.findViewById(R.id.fm_ts_camera_icon).performClick();
        camera = Screens.next(translator);
    }

    @Test
    public void galleryPhotoIsTranslatedAndDrawn() throws Exception {
        // Two coded lines in a picture; the copied text below must list their translations in
        // order.
        pick(picture(TranslatorApi.pictureCode("出口", "石林")));
        ImageView image = camera.findViewById(R.id.translator_image);
        // a dark cell of the first line's code, painted over once the translation is drawn
        assertTrue(TestServer.await(() -> {
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // The probe sits 5.5 cell widths across and 1.5 cell heights down, the centre of
            // column 5 in row 1; the integer arithmetic runs left to right, multiplying before it
            // divides. White there means the translation was drawn over a cell that started dark.
            return shown.getPixel(shown.getWidth() * 11 / 2 / TranslatorApi.GRID, shown.getHeight() * 3 / 2 / TranslatorApi.GRID) == Color.WHITE;
        }));
        camera.findViewById(R.id.translator_copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) camera.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each translated line is followed by a blank line.
        assertEquals("Exit\n\nStone Forest\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPhotoWithoutTextShowsTheWarning() throws Exception {
        // An all-false grid leaves the picture plain white, with no code to read.
        pick(picture(new boolean[TranslatorApi.GRID][TranslatorApi.GRID]));
        // The warning counts as shown once any fragment of the screen is a TranslatorDialog.
        assertTrue(TestServer.await(() -> ((TranslationCameraActivity) camera).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TranslatorDialog)));
    }

    /** The gallery's answer to the album button: the picture, as a PNG in the media store. */
    private void pick(Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content URI only has to match the one registered on the resolver; the screen reads
        // the picture through it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The stream is registered before the click, so it is already in place when the result
        // arrives.
        shadowOf(camera.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        camera.findViewById(R.id.translator_album).performClick();
        // Takes the started pick request off the queue and checks that it is a pick action.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Robolectric returns no result by itself, so RESULT_OK with the URI is handed to the
        // screen by hand.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the work the result queued on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The media store as on a device: a picture's pixels come from its stream (Robolectric's own shadow hands out a blank 100 x 100). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed after decoding; decodeStream returns null when the bytes are
            // not a picture.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A white 1024 x 1024 picture with the code's dark cells. */
    private static Bitmap picture(boolean[][] cells) {
        Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint dark = new Paint();
        dark.setColor(Color.BLACK);
        // Integer cell size; if GRID does not divide 1024, a white band remains along the right
        // and bottom edges.
        int cell = 1024 / TranslatorApi.GRID;
        for (int y = 0; y < cells.length; y++) {
            for (int x = 0; x < cells[y].length; x++) {
                // cells[y][x] is row y, column x, so the first index runs down the picture.
                if (cells[y][x]) canvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, dark);
            }
        }
        return bitmap;
    }
}
