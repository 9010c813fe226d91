/*
 * Sets up a device with one back camera, visible through both the old Camera API and camera2 at
 * the legacy level, plus an accelerometer. It then opens the translator's camera screen and
 * switches it to AR mode. The tests feed synthetic NV21 preview frames straight into the preview
 * view's callback and accelerometer readings through the sensor shadow. They read results from the
 * clipboard, from view visibility, and from the count of "/translator/wup" requests the test
 * server logged. The two nested shadows replace the JPEG encoding of YuvImage and the closing of
 * file descriptors, so frames turn into real pictures and decoded files close.
 */
package com.bralera.intl.yyn.ui.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubserver.TranslatorApi;

/**
 * The camera translator's AR mode on a phone with a back camera and an accelerometer; the tracking
 * engine refuses its licence, so no page is ever tracked and the code's own paths run without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {ArTranslationTest.ShadowJpegEncoder.class, ArTranslationTest.ShadowFileClose.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArTranslationTest {
    // The AR camera screen opened in @Before and used by both tests and the helpers.
    private Activity camera;

    @Before
    public void openArMode() {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Describes the back camera to the old Camera API; the camera2 entry below gives the same
        // camera id "0" the legacy hardware level.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraCharacteristics legacy = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(legacy).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", legacy);
        // Without a registered accelerometer, getDefaultSensor in accelerate would return null and
        // no readings could be sent.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.route(host, "yynintl://translator");
        Activity translator = Screens.next(host);
        translator.findViewById(R.id.fm_ts_camera_icon).performClick();
        camera = Screens.next(translator);
        camera.findViewById(R.id.ar_switch_bt).performClick();
        // Runs the work posted by the AR switch so the views are in AR state before each test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arModeShowsTheLivePictureAndItsShutterTranslatesTheStillFrame() throws Exception {
        // In AR mode the GL surface is shown and the plain camera view is hidden.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.gl_surface_view).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.cameraView).getVisibility());
        previewFrame(TranslatorApi.pictureCode("出口", "石林"));
        camera.findViewById(R.id.translator_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) camera.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button is pressed again on each poll because it copies only once a translation
        // exists; the poll ends when the clipboard holds non-empty text.
        assertTrue(TestServer.await(() -> {
            camera.findViewById(R.id.translator_copy_text).performClick();
            return clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0;
        }));
        // Each translated line is followed by a blank line, in the order the picture's lines were
        // coded.
        assertEquals("Exit\n\nStone Forest\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shakingShowsTheTipAndHoldingStillSendsTheFrame() throws Exception {
        previewFrame(TranslatorApi.pictureCode("出口"));
        View tip = camera.findViewById(R.id.ar_shaking_tip);
        View loading = camera.findViewById(R.id.ar_translator_layout);
        // Upright means about 9.8 on y and nothing on the other axes.
        accelerate(0, 9.8f, 0); // held upright
        accelerate(4, 12, 2); // a jolt within 110 ms: a shake
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Requests counted before holding still, so any later increase must come from the steady
        // frame.
        int sent = wupPosts();
        // Thirteen readings 110 ms apart take about 1.4 s of wall clock; the tip must then be gone
        // and the loading view shown.
        for (int i = 0; i < 13; i++) { // back upright (one more jolt), then held still
            accelerate(0, 9.8f, 0);
        }
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading view hides again only after a new wup request has reached the server.
        assertTrue(TestServer.await(() -> wupPosts() > sent && loading.getVisibility() == View.GONE));
    }

    /** One NV21 frame from the back camera's preview: the cells of the upright page, turned as the sensor sees it. */
    private void previewFrame(boolean[][] cells) {
        // The view that is both a SurfaceView and a preview callback receives the frame.
        SurfaceView preview = findPreview(camera.getWindow().getDecorView());
        ((SurfaceHolder.Callback) preview).surfaceCreated(preview.getHolder());
        // Advances the main looper by a second so that delayed camera setup has run before the
        // frame arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Camera device = Camera.open(0);
        Camera.Size size = device.getParameters().getPreviewSize();
        // NV21 holds a full Y plane of w*h bytes followed by interleaved V/U bytes for 2x2 blocks,
        // half as many again; for a 640 x 480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        int w = size.width, h = size.height;
        // 128 is neutral chroma, so after the luma is written the frame is pure grey levels.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) { // turned a quarter clockwise, the frame stands upright
                // Frame column x selects the cell row and the flipped frame row h-1-y selects the
                // cell column; 16 and 235 are the video-range black and white luma levels. With n
                // = cells.length, pixel (x, y) reads cell [x*n/w][(h-1-y)*n/h], which treats the
                // grid as square.
                nv21[y * w + x] = cells[x * cells.length / w][(h - 1 - y) * cells.length / h] ? (byte) 16 : (byte) 235;
            }
        }
        ((Camera.PreviewCallback) preview).onPreviewFrame(nv21, device);
    }

    // Depth-first search that returns the first matching view in child order, or null when none is
    // found.
    private static SurfaceView findPreview(View view) {
        if (view instanceof SurfaceView && view instanceof Camera.PreviewCallback) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findPreview(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** One accelerometer reading, 110 ms (of the wall clock the detector reads) after the last. */
    private void accelerate(float x, float y, float z) throws InterruptedException {
        // Sleeps on the real clock, so each reading costs the caller 110 ms.
        Thread.sleep(110);
        SensorManager sensors = (SensorManager) camera.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).build());
        // Runs UI changes the listener posted, so visibility checks right after a call see them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's NV21 to JPEG encoder (Robolectric's native one writes nothing). */
    @Implements(YuvImage.class)
    public static class ShadowJpegEncoder {
        /**
         * The YuvImage being encoded, which supplies its NV21 bytes and dimensions.
         */
        @RealObject private YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            byte[] nv21 = image.getYuvData();
            int w = image.getWidth(), h = image.getHeight();
            int[] argb = new int[rect.width() * rect.height()];
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    // c indexes the V/U pair for the pixel: past the Y plane, chroma row py/2 (w
                    // bytes per row), column rounded down to even. For w=640, h=480, px=5, py=3
                    // that is 307200 + 640 + 4 = 307844.
                    int px = rect.left + x, py = rect.top + y, c = w * h + (py / 2) * w + (px & ~1);
                    // NV21 stores V before U; both are shifted to be signed around 128.
                    int l = nv21[py * w + px] & 255, v = (nv21[c] & 255) - 128, u = (nv21[c + 1] & 255) - 128;
                    // Standard YUV-to-RGB coefficients are applied, and each channel is clamped to
                    // a byte.
                    argb[y * rect.width() + x] = Color.rgb(clamp(l + 1.402f * v), clamp(l - 0.344f * u - 0.714f * v), clamp(l + 1.772f * u));
                }
            }
            // Only the requested rect is encoded, at the caller's quality, into the caller's
            // stream; the boolean result of Bitmap.compress is returned.
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(float value) {
            // Rounds, then bounds the result to 0..255; for example 235 + 1.402*127 gives about
            // 413, which becomes 255.
            return Math.max(0, Math.min(255, Math.round(value)));
        }
    }

    /** Closing a picture file that BitmapFactory read (Robolectric's way needs java.io opened to it on this JDK). */
    @Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
    public static class ShadowFileClose {
        @Implementation
        protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
            // Closes the descriptor by wrapping it in a FileInputStream and closing that stream.
            new FileInputStream(fd).close();
        }
    }

    private static int wupPosts() {
        // Counts every request the test server has logged whose text contains the wup path.
        return (int) TestServer.get().requests().stream().filter(r -> r.contains("/translator/wup")).count();
    }
}
