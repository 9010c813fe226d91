/*
 * Opens ImageDetailActivity on a single picture served by the test server and taps its download
 * button. The first tap must only request WRITE_EXTERNAL_STORAGE, and the target folder must not
 * exist yet. The test then grants the permission on the application shadow and delivers the result
 * to the activity. Finally it waits until the folder holds exactly one file. Storage is mounted
 * with spare blocks so the save is not refused for lack of space.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.ui.ImageDetailActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Runtime permissions: saving a picture asks for storage first and saves it once the user allows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
public class PermissionsTest {

    @Test
    public void aPictureIsSavedOnceStorageIsAllowed() throws Exception {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = TestServer.get().baseUrl() + "img/daily-erhai.png";
        // The Image is parsed from JSON that sets only its url, so no other field of the model
        // needs to be known here.
        ArrayList<Image> pictures = new ArrayList<>(List.of(new Gson().fromJson("{\"url\":\"" + url + "\"}", Image.class)));
        // Opens the detail screen on index 0 of the one-picture list; Screens.next then takes the
        // activity that was started.
        ImageDetailActivity.startIntent(host, pictures, 0, 1);
        Activity detail = Screens.next(host);

        detail.findViewById(R.id.download_aciv).performClick();
        // Runs queued main-thread work so the permission request has been issued before the shadow
        // is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Pictures/DCIM is the folder the saved picture is expected to land in; it is checked as
        // absent before the grant.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DCIM");
        assertFalse(saved.exists());

        // the user allows it in the system's dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting on the shadow does not call back into the activity, so the result is delivered
        // by hand with the same request code; the grant above also lets any later permission check
        // pass.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // list() returns null while the folder does not exist, hence the null check; the save runs
        // asynchronously, so the count is polled.
        assertTrue(TestServer.await(() -> saved.list() != null && saved.list().length == 1));
    }
}
