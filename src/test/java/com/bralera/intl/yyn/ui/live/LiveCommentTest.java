/*
 * Covers comments in a live room opened by a deep link. A signed-in user writes, replies, likes
 * and deletes their own comment. A second live shows only its own comments, and text in the
 * comment box survives leaving the app. The write helper opens the comment dialog from a given
 * view, fills it and sends it. fragment finds the showing dialog fragment of a type. comments
 * reads the list straight from the API to check what the server holds. Each test signs a user in,
 * and the user is cleared after each test.
 */
package com.bralera.intl.yyn.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommentListInfo;
import com.bralera.intl.yyn.ui.view.ConfirmDialog;
import com.bralera.intl.yyn.ui.view.LiveCommentDialog;
import com.bralera.intl.yyn.ui.view.StringListDialogFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Comments in the live room: a signed-in user writes, replies, likes and deletes their own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveCommentTest {
    /**
     * The screen that links are routed from. The screens they start are taken with Screens.next.
     */
    private Activity host;

    @Before
    public void connect() {
        host = Screens.host();
    }

    @After
    public void logOut() {
        // Clears the signed-in user so the next test starts signed out.
        LoginManager.getInstance().setUser(null);
    }

    @Test
    public void aSignedInUserCommentsRepliesLikesAndDeletesTheirOwn() throws Exception {
        Screens.signIn("viewer@example.com");
        DeepLinkRouter.route(host, "yynintl://live_detail?id=3002");
        FragmentActivity live = (FragmentActivity) Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("Calm water tonight.")));

        // an empty comment is not sent
        write(live, live.findViewById(R.id.live_comment_list_empty_tv), "");
        // Nothing can be awaited for a comment that was never sent, so the request log is checked
        // directly for the comment POST.
        assertFalse(TestServer.get().requests().stream().anyMatch(r -> r.equals("POST /app-intl/live/comment/comment")));

        write(live, live.findViewById(R.id.live_comment_list_empty_tv), "First time watching");
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("First time watching")));

        // a reply, from the comment's detail
        Screens.tap(live.getWindow().getDecorView(), "Calm water tonight.");
        // The reply box shows only once the comment's detail has opened.
        assertTrue(TestServer.await(() -> live.findViewById(R.id.profile_live_comment_post_txt).isShown()));
        write(live, live.findViewById(R.id.profile_live_comment_post_txt), "Agreed, like glass");
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("Agreed, like glass")));
        // On the server, the comment at index 1 of the list now has exactly one reply.
        assertEquals(1, comments().getOri_list().get(1).getReply_list().getRep_list().size());

        // a like on a comment of the list
        live.findViewById(R.id.item_comment_list_good_layout).performClick();
        assertTrue(TestServer.await(() -> TestServer.get().requests().stream().anyMatch(r -> r.contains("live/comment/up"))));
        // The server's up count on the first comment becomes the string "1".
        assertTrue(TestServer.await(() -> "1".equals(comments().getOri_list().get(0).getUp())));

        // the user's own comment: a long press offers to delete it
        View own = Screens.withText(live.getWindow().getDecorView(), "First time watching");
        // The text view may not accept long presses, so the loop climbs to the first ancestor that
        // does.
        while (!own.isLongClickable()) {
            own = (View) own.getParent();
        }
        own.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // fragment throws if no dialog of that type is showing, and the failure names the type.
        StringListDialogFragment choices = fragment(live, StringListDialogFragment.class);
        Screens.tap(choices.getDialog().getWindow().getDecorView(), "Delete");
        shadowOf(Looper.getMainLooper()).idle();
        fragment(live, ConfirmDialog.class).getDialog().findViewById(R.id.tv_tips_btn).performClick();
        assertTrue(TestServer.await(() -> !Screens.texts(live).contains("First time watching")));
        // Once the user's comment is deleted, the server's total of original comments is 1.
        assertEquals(1, comments().getOritotal());
    }

    @Test
    public void anotherLiveOfTheCityShowsOnlyItsOwnComments() throws Exception {
        Screens.signIn("neighbour@example.com");
        DeepLinkRouter.route(host, "yynintl://live_detail?id=3003");
        FragmentActivity live = (FragmentActivity) Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("Gulls over Dianchi Lake")));
        write(live, live.findViewById(R.id.live_comment_list_empty_tv), "Mist between the pillars");
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("Mist between the pillars")));

        // Requests made before the tap are skipped, so only those caused by the tap are searched.
        int before = TestServer.get().requests().size();
        Screens.tap(live.getWindow().getDecorView(), "Gulls over Dianchi Lake");
        // The tap loads comment_list for id 3004.
        assertTrue(TestServer.await(() -> TestServer.get().requests().subList(before, TestServer.get().requests().size()).stream()
                .anyMatch(r -> r.contains("comment_list") && r.contains("3004"))));
        // Waits for the server to go quiet, without checking the result, so the list has settled
        // before the negative check.
        TestServer.await(TestServer.quiet());
        assertFalse(Screens.texts(live).contains("Mist between the pillars"));
    }

    /** Text typed in the comment box is still there when the user leaves the app and comes back. */
    @Test
    public void textTypedBeforeLeavingTheAppIsStillThereOnReturn() throws Exception {
        Screens.signIn("typist@example.com");
        DeepLinkRouter.route(host, "yynintl://live_detail?id=3002");
        // The intent is taken from the host and the activity is built with a controller, so the
        // test can drive its lifecycle.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        FragmentActivity live = controller.get();
        assertTrue(TestServer.await(() -> Screens.texts(live).contains("Calm water tonight.")));
        live.findViewById(R.id.live_comment_list_empty_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = fragment(live, LiveCommentDialog.class).getDialog().findViewById(R.id.live_comment_input_ext);
        input.setText("Half a thought");

        // Leaving and returning is played out as pause, stop, restart and resume. The same
        // EditText must keep its text.
        controller.pause().stop().restart().resume();
        assertEquals("Half a thought", input.getText().toString());
    }

    /** Taps what opens the comment box, types the text and sends it. */
    private static void write(FragmentActivity live, View opener, String text) throws Exception {
        opener.performClick();
        // Idling runs the fragment transaction so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog box = fragment(live, LiveCommentDialog.class).getDialog();
        ((EditText) box.findViewById(R.id.live_comment_input_ext)).setText(text);
        box.findViewById(R.id.live_comment_send_tv).performClick();
        // Lets the send's posted work run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends DialogFragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose Dialog exists and is showing counts, so a dismissed one still
            // held by the manager is skipped.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    private static CommentListInfo.InnerData comments() {
        try {
            // The list is read synchronously for coral-3002. An IOException becomes an
            // AssertionError, so callers, including awaited conditions, handle no checked
            // exception.
            return NetworkServices.getApiService().fetchCommentList("coral-3002", null).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

}
