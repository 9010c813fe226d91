/*
 * Drives a password reset from start to finish. An account is first signed up through the API
 * using the code the server issued. Then the forgot screen sends a reset code, the verify screen
 * checks that code, the reset screen sets a new password, and the login screen signs in with it. A
 * second test checks that recreating the forgot screen removes its mailed dialog. Screens are
 * followed with Screens.next, and an activity result is delivered by hand where one screen waits
 * on another.
 */
package com.bralera.intl.yyn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.api.TravelService;
import com.bralera.intl.yyn.network.model.SignUpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A forgotten password: the reset code mailed to the account, a new password, a sign-in with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void aResetPasswordSignsIn() throws Exception {
        String email = registered("forgetful@example.com");

        Activity login = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        login.findViewById(R.id.forgot_psw).performClick();
        FragmentActivity forgot = (FragmentActivity) Screens.next(login);
        type(forgot, R.id.forgot_psw_email, email);
        forgot.findViewById(R.id.forgot_psw_bt).performClick();
        // The mailed dialog is added only once the server has answered, so its presence in the
        // fragment manager is awaited.
        assertTrue(TestServer.await(() -> forgot.getSupportFragmentManager().findFragmentByTag("") != null));
        forgot.getSupportFragmentManager().findFragmentByTag("").requireView().findViewById(R.id.layout_ok_btn).performClick();

        Activity verify = Screens.next(forgot);
        // codeFor reads the code the server issued for this address.
        type(verify, R.id.verify_email_code_et, TestServer.get().codeFor(email));
        verify.findViewById(R.id.verify_email_bt).performClick();
        assertTrue(TestServer.await(() -> shadowOf(verify).peekNextStartedActivity() != null));
        // Peeked rather than taken, so Screens.next can still take the same intent. It is kept to
        // pass back as the request when the result is delivered.
        Intent started = shadowOf(verify).peekNextStartedActivity();
        Activity reset = Screens.next(verify);
        type(reset, R.id.new_pwd_txt, "second2025");
        type(reset, R.id.confirm_new_pwd_txt, "second2025");
        reset.findViewById(R.id.reset_psw_bt).performClick();
        assertTrue(TestServer.await(() -> Screens.texts(reset).contains("Password reset successfully.")));
        // Advances the main looper five seconds so that any delayed close posted after the success
        // message runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(reset.isFinishing());
        // Robolectric does not return results between activities by itself. The reset screen's
        // result code is handed to the verify screen, which then finishes.
        shadowOf(verify).receiveResult(started, shadowOf(reset).getResultCode(), null);
        assertTrue(verify.isFinishing());

        type(login, R.id.login_email_et, email);
        type(login, R.id.login_psw_et, "second2025");
        login.findViewById(R.id.cb_service).performClick();
        login.findViewById(R.id.login_bt).performClick();
        // The login screen finishing is taken as signed in. The user's e-mail then confirms which
        // account it is.
        assertTrue(TestServer.await(login::isFinishing));
        assertEquals(email, LoginManager.getInstance().getUser().getEmail());
    }

    @Test
    public void turningTheScreenWhileTheMailedDialogShowsClosesIt() throws Exception {
        String email = registered("turning@example.com");

        ActivityController<ForgotPswActivity> forgot = Robolectric.buildActivity(ForgotPswActivity.class).setup();
        type(forgot.get(), R.id.forgot_psw_email, email);
        forgot.get().findViewById(R.id.forgot_psw_bt).performClick();
        assertTrue(TestServer.await(() -> forgot.get().getSupportFragmentManager().findFragmentByTag("") != null));
        // recreate destroys and rebuilds the activity as a configuration change does. The idle
        // that follows runs the pending main-looper work before the check.
        forgot.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, forgot.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    /** A returning user's app, with an account for the e-mail signed up (password first2024). */
    private static String registered(String email) throws Exception {
        // The app's start-up is run before NetworkServices is used.
        Screens.returningUser();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        TravelService service = NetworkServices.getGuideService();
        // execute runs each call synchronously on the test thread. The sign-up uses the code the
        // server issued by this first call.
        service.getSignUpCode(email, "").execute();
        service.signUp(new SignUpRequest(email, "", TestServer.get().codeFor(email), "first2024")).execute();
        return email;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
