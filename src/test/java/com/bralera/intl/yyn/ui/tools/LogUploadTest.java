package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.UploadLogManager;
import com.bralera.intl.yyn.ui.AboutActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import timber.log.Timber;

/** The log upload: three quick taps on About's copyright line send the app's error log to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @After
    public void uninstallWeChat() {
        // These are static fields, so without this reset a later test could see WXAPIFactory as
        // installed or find this test's requests in SENT.
        WXAPIFactory.installed = false;
        WXAPIFactory.SENT.clear();
    }

    @Test
    public void aTripleTapOnAboutSendsTheErrorsLogged() throws Exception {
        TestServer.connect();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        // the start opens the log once a process; each test has an app (and files) of its own
        UploadLogManager.INSTANCE.exit();
        UploadLogManager.INSTANCE.init();
        WXAPIFactory.installed = true;
        // Logged after init so the line goes into the log that was just reopened.
        Timber.e("route failed for yynintl://nowhere");

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View copyright = about.findViewById(R.id.tv_copyright);
        copyright.performClick();
        copyright.performClick();
        // Checked between the second and third tap, proving that two taps are not enough.
        assertTrue(WXAPIFactory.SENT.isEmpty());
        copyright.performClick();

        // The send may finish after the click returns, so the list is polled rather than read at
        // once.
        assertTrue(TestServer.await(() -> !WXAPIFactory.SENT.isEmpty()));
        WXFileObject log = (WXFileObject) ((SendMessageToWX.Req) WXAPIFactory.SENT.get(0)).message.mediaObject;
        assertTrue(Files.readString(Path.of(log.filePath)).contains("route failed for yynintl://nowhere"));
    }
}
