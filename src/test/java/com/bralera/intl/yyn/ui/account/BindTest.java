/*
 * Checks the account screen's bind flows against the test server. The phone flow asks for an SMS
 * code, reads it back from the server, submits it and expects a new screen that names the account
 * already holding the number. The email flow submits a new address, confirms a prompt, enters the
 * emailed code and expects the account screen to show the address after it resumes. Both tests
 * begin with signIn, which sets up a returning user, runs the app's starter and then signs in with
 * the given address, in that order.
 */
package com.bralera.intl.yyn.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Binding or changing the mobile number or e-mail from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    @Test
    public void aNumberHeldByAnotherAccountShowsThatAccount() throws Exception {
        signIn("binder@example.com");

        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_info_phone).performClick();
        Activity bind = Screens.next(account);
        ((EditText) bind.findViewById(R.id.edit_phone_et)).setText("13800000001");
        bind.findViewById(R.id.edit_phone_code_send_bt).performClick();
        // The server creates the code, so the test waits until one exists under the prefixed key
        // 86-13800000001 before typing it.
        assertTrue(TestServer.await(() -> TestServer.get().codeFor("86-13800000001") != null));
        ((EditText) bind.findViewById(R.id.edit_phone_code_et)).setText(TestServer.get().codeFor("86-13800000001"));
        bind.findViewById(R.id.edit_phone_bt).performClick();
        // Success here is measured by another screen being started, not by the bind screen
        // finishing.
        assertTrue(TestServer.await(() -> shadowOf(bind).peekNextStartedActivity() != null));

        Activity conflict = Screens.next(bind);
        // The number belongs to a different account, so the started screen must show that
        // account's email.
        assertTrue(Screens.texts(conflict).contains("mei.traveler@example.com"));
    }

    @Test
    public void aChangedEmailShowsOnTheAccountScreen() throws Exception {
        signIn("mover@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        Activity account = screen.get();
        account.findViewById(R.id.account_info_email).performClick();
        FragmentActivity change = (FragmentActivity) Screens.next(account);
        assertTrue(Screens.texts(change).contains("mover@example.com"));
        ((EditText) change.findViewById(R.id.rebind_email_txt)).setText("moved@example.com");
        change.findViewById(R.id.email_rebind_bt).performClick();
        // The rebind shows a fragment first; its OK button has to be pressed before the verify
        // screen starts.
        assertTrue(TestServer.await(() -> change.getSupportFragmentManager().findFragmentByTag("") != null));
        change.getSupportFragmentManager().findFragmentByTag("").requireView().findViewById(R.id.layout_ok_btn).performClick();

        Activity verify = Screens.next(change);
        ((EditText) verify.findViewById(R.id.verify_email_code_et)).setText(TestServer.get().codeFor("moved@example.com"));
        verify.findViewById(R.id.verify_email_bt).performClick();
        // The verify screen finishing means the server accepted the code.
        assertTrue(TestServer.await(verify::isFinishing));
        screen.pause().resume(); // back on the account screen
        assertTrue(Screens.texts(account).contains("Email: moved@example.com"));
    }

    private static void signIn(String email) throws Exception {
        Screens.returningUser();
        // The app's starter runs against the Robolectric application before the sign-in.
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        Screens.signIn(email);
    }
}
