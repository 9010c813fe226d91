/*
 * Uploads a small file through CosManager against the test server, then tries an unknown bucket.
 * An upload first gets a ticket from the server for the bucket. On success, the callback receives
 * a URL whose path is the stored file, so the test compares its bytes with the original. Both
 * callbacks write to one AtomicReference that the test polls, and it is cleared between the
 * uploads so the second wait cannot see the first answer.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.CosManager;
import com.bralera.intl.yyn.manager.StarterManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** File upload: a ticket from the server for the bucket, then the storage stand-in keeps the file. Nothing in the app uploads yet. */
@RunWith(RobolectricTestRunner.class)
public class CosUploadTest {

    @Test
    public void anUploadedFileIsKeptUnderItsUrlAndAnUnknownBucketGetsNoTicket() throws Exception {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        CosManager.INSTANCE.init(RuntimeEnvironment.getApplication()); // as the start's third-party step, for this test's app
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "erhai.jpg");
        // Five known bytes, so the stored copy can be compared byte for byte.
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4, 5});
        AtomicReference<String> answer = new AtomicReference<>();
        CosManager.INSTANCE.upload(photo.getPath(), new CosManager.UploadCallback(null) {
            @Override
            protected void onSuccess(String url) {
                answer.set(url);
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                answer.set("failed " + errorMessage);
            }
        });
        assertTrue(TestServer.await(() -> answer.get() != null));
        // The returned URL's path names a local file whose contents must equal the photo's.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(Uri.parse(answer.get()).getPath()).toPath()));

        answer.set(null);
        // The third argument names the bucket; nowhere gets no ticket, so onFailure must receive
        // the ticket error message.
        CosManager.INSTANCE.upload(photo.getPath(), new CosManager.UploadCallback(null) {
            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                answer.set(errorMessage);
            }
        }, "nowhere");
        assertTrue(TestServer.await(() -> answer.get() != null));
        assertEquals("get_ticket api Error...", answer.get());
    }
}
