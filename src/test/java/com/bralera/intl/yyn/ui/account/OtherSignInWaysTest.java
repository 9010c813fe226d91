/*
 * Exercises the other ways in from the sign-in home. The phone path sends a code, reads it back
 * from the test server and signs in on the phone screen. It then passes that screen's result back
 * to the home screen by hand, because Robolectric does not deliver activity results on its own;
 * the home screen must then finish with RESULT_OK and the user loaded. The other path checks only
 * that a missing third-party app is reported on the same screen, which stays open.
 */
package com.bralera.intl.yyn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in screen's other ways: a mobile number and its SMS code; WeChat (not on this device). */
@RunWith(RobolectricTestRunner.class)
public class OtherSignInWaysTest {

    @Test
    public void theCodeSentToThePhoneSignsItsAccountIn() throws Exception {
        Screens.returningUser();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        Activity login = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        login.findViewById(R.id.login_by_phone_bt).performClick();
        // Peeked, so the intent stays queued; it is kept so it can be paired with the phone
        // screen's result below.
        Intent started = shadowOf(login).peekNextStartedActivity();
        Activity phone = Screens.next(login);

        ((EditText) phone.findViewById(R.id.login_phone_et)).setText("13800000001");
        phone.findViewById(R.id.cb_service).performClick();
        phone.findViewById(R.id.login_code_send_bt).performClick();
        assertTrue(TestServer.await(() -> TestServer.get().codeFor("86-13800000001") != null));
        ((EditText) phone.findViewById(R.id.login_code_et)).setText(TestServer.get().codeFor("86-13800000001"));
        phone.findViewById(R.id.login_bt).performClick();
        // The phone screen finishing is the sign that the code was accepted and its result set.
        assertTrue(TestServer.await(phone::isFinishing));

        // Hands over the phone screen's result code and intent as if it returned to the home
        // screen, which must then finish with RESULT_OK.
        shadowOf(login).receiveResult(started, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Mei", LoginManager.getInstance().getUser().getNick());
        assertEquals("mei.traveler@example.com", LoginManager.getInstance().getUser().getEmail());
    }

    @Test
    public void weChatSignInSaysWeChatIsNotInstalled() {
        // Only the test server is connected; this test skips the returning-user setup and the
        // app's starter.
        TestServer.connect();
        Activity login = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        login.findViewById(R.id.cb_service).performClick();
        login.findViewById(R.id.login_by_we_chat_text_bt).performClick();
        // The message must appear on the sign-in screen itself, and that screen must not finish.
        assertTrue(Screens.texts(login).contains("WeChat is not installed"));
        assertFalse(login.isFinishing());
    }
}
