/*
 * Signs in, opens the Mine tab of a freshly built main screen, and follows the name to the account
 * screen and then the nickname editor. It saves a new nickname and expects the main screen
 * underneath, still alive, to show it once the editor finishes. Setup runs the returning-user
 * step, the starter and the sign-in in that order.
 */
package com.bralera.intl.yyn.ui.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void aNewNicknameShowsOnTheMineTab() throws Exception {
        Screens.returningUser();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        String email = "renamer@example.com";
        Screens.signIn(email);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.minTab).performClick();
        // Before the edit, the tab shows renamer, the part of the sign-in email before the at
        // sign.
        assertTrue(Screens.texts(main).contains("renamer"));
        main.findViewById(R.id.tv_mine_name).performClick();
        Activity account = Screens.next(main);
        account.findViewById(R.id.account_info_nick).performClick();
        Activity nick = Screens.next(account);
        ((EditText) nick.findViewById(R.id.activity_edit_nick_input)).setText("Hill Walker");
        nick.findViewById(R.id.activity_edit_nick_confirm).performClick();

        // The editor finishing marks the save as done; the main screen is then checked without any
        // pause or resume.
        assertTrue(TestServer.await(nick::isFinishing));
        assertTrue(Screens.texts(main).contains("Hill Walker"));
    }
}
