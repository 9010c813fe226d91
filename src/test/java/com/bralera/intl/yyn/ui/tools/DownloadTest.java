/*
 * Exercises the update download service end to end against the test server, with external storage
 * mounted and plenty of free blocks. It starts DownloadService with an AppVersion for package
 * 1.9.0 and polls the server's "downloads" record until at least 8192 bytes have gone out. It then
 * cuts the network and waits for the progress store to hold a partial size below 98304. After the
 * network returns, it checks three things: the service stops itself, the resumed request's Range
 * header starts at the saved size, and the file on disk equals a fresh fetch of the same URL. The
 * connectivity helper is the only way the test signals network changes to the service.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.download.AppVersion;
import com.bralera.intl.yyn.download.DownloadInfoStore;
import com.bralera.intl.yyn.download.DownloadService;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The update download: the package is written to storage and resumes where a lost connection cut it off. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void anInterruptedDownloadResumesAndWritesTheWholePackage() throws Exception {
        TestServer.connect();
        Context app = RuntimeEnvironment.getApplication();
        // a phone with its storage mounted and room to spare
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1048576 total blocks with 524288 free and 524288 available, so any free-space
        // check before writing finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        String url = TestServer.get().baseUrl() + "download/yyn-1.9.0.apk";
        // The version code 190 given here is the same one passed to getApkPath below; the two must
        // agree or the test reads the wrong file.
        Intent start = new Intent(app, DownloadService.class).putExtra("version", new AppVersion("1.9.0", "", 190, url));
        // Creates the service and delivers one start command with flags 0 and start id 1; the
        // shadow later reports whether it stopped itself.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The server keeps this map up to date, so the lambdas below read the current "sent" and
        // "range" values on each poll rather than a snapshot.
        Map<String, String> served = TestServer.get().store().user("downloads").values;

        // the connection is lost a little way in
        assertTrue(TestServer.await(() -> Integer.parseInt(served.getOrDefault("sent", "0")) >= 8192));
        connectivity(false);
        // Waits until some progress has been persisted, and the next check proves it is partial,
        // so the later request must be a resume rather than a fresh start.
        assertTrue(TestServer.await(() -> DownloadInfoStore.load(app).getCompleteSize() > 0));
        long done = DownloadInfoStore.load(app).getCompleteSize();
        assertTrue(done < 98304);

        // and comes back: the rest is asked for and written after what was kept
        connectivity(true);
        Path apk = Path.of(DownloadService.getApkPath(190, app));
        assertTrue(TestServer.await(() -> shadowOf(service.get()).isStoppedBySelf()));
        // The resumed request must begin exactly at the persisted size, so the bytes already kept
        // are not fetched again.
        assertEquals("bytes=" + done + "-98304", served.get("range"));
        // A second, uninterrupted fetch of the same URL is the reference the written file is
        // compared with.
        try (InputStream whole = new URL(url).openStream()) {
            assertArrayEquals(whole.readAllBytes(), Files.readAllBytes(apk));
        }
    }

    private static void connectivity(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; a connected Wi-Fi NetworkInfo reads as online.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow alone notifies no receiver, so the connectivity broadcast is sent by
        // hand.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
