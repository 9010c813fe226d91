/*
 * Checks, under Robolectric, that routing the rescue link from a host screen opens a contacts
 * screen that lists visitor service, then police, then ambulance, once its texts have arrived.
 */
package com.bralera.intl.yyn.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The emergency contacts that the rescue link opens (the Mine tab's help row routes it). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void rescueLinkShowsTheContactsInOrder() throws Exception {
        Activity host = Screens.host();
        DeepLinkRouter.route(host, "yynintl://rescue");
        Activity contacts = Screens.next(host);
        // The texts are read only after polling until Call 120 shows, so the order check below
        // runs on a filled screen.
        assertTrue(TestServer.await(() -> Screens.texts(contacts).contains("Call 120")));
        List<String> shown = Screens.texts(contacts);
        // The assertion message is the whole list of shown texts, so a failure prints what was on
        // screen.
        assertTrue(shown.toString(), shown.indexOf("Visitor service") < shown.indexOf("Police") && shown.indexOf("Police") < shown.indexOf("Ambulance"));
    }
}
