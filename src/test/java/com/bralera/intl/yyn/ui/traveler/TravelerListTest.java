/*
 * Signs a returning user in, opens the travelers list, adds one traveler through the add screen
 * and checks the name appears once the list resumes.
 */
package com.bralera.intl.yyn.ui.traveler;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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

/** The signed-in user's travelers (the Mine tab's Travelers row), kept by the server per account. */
@RunWith(RobolectricTestRunner.class)
public class TravelerListTest {

    @Test
    public void anAddedTravelerIsListed() throws Exception {
        Screens.returningUser();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        String email = "family@example.com";
        Screens.signIn(email);

        ActivityController<TravelerListActivity> screen = Robolectric.buildActivity(TravelerListActivity.class).setup();
        Activity list = screen.get();
        // The empty-state text shows the list has loaded for the new account before anything is
        // added, and the load is polled because it is asynchronous.
        assertTrue(TestServer.await(() -> Screens.texts(list).contains("No travelers yet")));
        list.findViewById(R.id.traveler_list_add_bt).performClick();
        Activity add = Screens.next(list);
        ((EditText) add.findViewById(R.id.traveler_name_et)).setText("Ana Li");
        ((EditText) add.findViewById(R.id.traveler_mobile_et)).setText("13900000002");
        add.findViewById(R.id.traveler_save_bt).performClick();
        // Saving closes the add screen, but not at once, so its finishing is polled rather than
        // asserted.
        assertTrue(TestServer.await(add::isFinishing));

        // Pausing and resuming stands in for returning from the add screen, which gives the list a
        // chance to load again.
        screen.pause().resume(); // back on the list
        assertTrue(TestServer.await(() -> Screens.texts(list).contains("Ana Li")));
    }
}
