/*
 * Runs one account through its whole life in the UI. It signs up from the Mine tab with an email,
 * confirms the prompt, has a wrong code refused, then uses the real code from the test server and
 * sets a password. It signs out from the account screen and signs back in, with a wrong password
 * refused first. The main activity stays alive throughout and is checked after each stage, either
 * directly or after a pause and resume. type is the only helper.
 */
package com.bralera.intl.yyn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab's way in: sign up with an e-mail and its code, sign out, sign in with the password. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndSignInTest {

    @Test
    public void newUserSignsUpSignsOutAndSignsInWithThePassword() throws Exception {
        Screens.returningUser();
        LoginManager.getInstance().onLogout(); // nobody left signed in by an earlier test
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.findViewById(R.id.minTab).performClick();
        main.findViewById(R.id.tv_mine_login).performClick();

        Activity welcome = Screens.next(main);
        welcome.findViewById(R.id.first_login_sign_up_bt).performClick();
        FragmentActivity signUp = (FragmentActivity) Screens.next(welcome);
        // Typed in mixed case: the code is looked up under the lowercased address, and the screens
        // show it lowercased.
        String email = "Lin.Walker@example.com";
        type(signUp, R.id.sign_up_email_et, email);
        signUp.findViewById(R.id.cb_service).performClick();
        signUp.findViewById(R.id.sign_up_bt).performClick();
        // Sign-up shows a fragment first, and its OK button must be pressed before the verify
        // screen opens.
        assertTrue(TestServer.await(() -> signUp.getSupportFragmentManager().findFragmentByTag("") != null));
        signUp.getSupportFragmentManager().findFragmentByTag("").requireView()
                .findViewById(R.id.layout_ok_btn).performClick();

        Activity verify = Screens.next(signUp);
        type(verify, R.id.verify_email_code_et, "000000");
        verify.findViewById(R.id.verify_email_bt).performClick();
        // A wrong code is tried first, and the server's refusal must appear on the verify screen.
        assertTrue("a wrong code is refused", TestServer.await(() -> Screens.texts(verify).contains("Incorrect or expired verification code")));
        type(verify, R.id.verify_email_code_et, TestServer.get().codeFor(email.toLowerCase()));
        verify.findViewById(R.id.verify_email_bt).performClick();
        // After a correct code, the next step is a new screen for the password.
        assertTrue(TestServer.await(() -> shadowOf(verify).peekNextStartedActivity() != null));

        Activity password = Screens.next(verify);
        type(password, R.id.pwd_txt, "trail2026");
        type(password, R.id.confirm_pwd_txt, "trail2026");
        password.findViewById(R.id.create_psw_bt).performClick();
        assertTrue(TestServer.await(password::isFinishing));
        // Once the password is created, the tab shows the lowercased part of the address before
        // the at sign.
        assertTrue(Screens.texts(main).contains("lin.walker"));

        main.findViewById(R.id.tv_mine_name).performClick();
        Activity account = Screens.next(main);
        assertTrue(Screens.texts(account).contains("Email: lin.walker@example.com"));
        account.findViewById(R.id.account_info_logout).performClick();
        app.pause().resume(); // back on the Mine tab
        assertTrue(Screens.texts(main).contains("Log in / Sign up"));

        main.findViewById(R.id.tv_mine_login).performClick();
        Activity login = Screens.next(main);
        type(login, R.id.login_email_et, email);
        type(login, R.id.login_psw_et, "trail2025");
        login.findViewById(R.id.cb_service).performClick();
        login.findViewById(R.id.login_bt).performClick();
        // A wrong password comes first, and the refusal must appear on the login screen before the
        // right one is typed.
        assertTrue("a wrong password is refused", TestServer.await(() -> Screens.texts(login).contains("Incorrect email or password")));
        type(login, R.id.login_psw_et, "trail2026");
        login.findViewById(R.id.login_bt).performClick();
        assertTrue(TestServer.await(login::isFinishing));
        // Runs pending main-looper tasks so the sign-in has reached the login manager and the Mine
        // tab before either is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lin.walker@example.com", LoginManager.getInstance().getUser().getEmail());
        assertTrue(Screens.texts(main).contains("lin.walker"));
    }

    /**
     * Casts the view found by id to EditText and replaces its text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
