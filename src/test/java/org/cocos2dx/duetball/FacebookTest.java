/*
 * Drives sharing through Facebook, the path that ShareToWeixin takes without the zh-rCN qualifier.
 * With no open session, a share starts a login activity for result, which the test answers with a
 * chosen result code. After a successful login the game shows a WebDialog feed holding the shared
 * text. share clicks the dialog's Share button, and the outcome is read from the latest toast.
 * freshStart clears the active session, so every test begins logged out.
 */
package org.cocos2dx.duetball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends DuetballTestCase {
    /** Shares txt from the game and answers the login that it starts with resultCode. */
    private duetball shareAndLogIn(String txt, int resultCode) {
        duetball game = launch().get();
        duetball.ShareToWeixin(txt);
        // The first activity started for result must be the Facebook login.
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Session.ACTION_LOGIN, login.intent.getAction());
        // Answers with an empty Intent; only the result code differs between the tests.
        shadowOf(game).receiveResult(login.intent, resultCode, new Intent());
        idle();
        return game;
    }

    private static Dialog feedDialog(String txt) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing WebDialog whose views contain the shared text.
        assertTrue(dialog instanceof WebDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(txt));
        return dialog;
    }

    private static void share(Dialog dialog) {
        for (Button button : find(dialog.getWindow().getDecorView(), Button.class)) {
            // contentEquals compares with the CharSequence label; every button labelled Share is
            // clicked.
            if ("Share".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        idle();
    }

    @Test
    public void loginOpensTheFeedDialogAndSharing() {
        shareAndLogIn("my best score", Activity.RESULT_OK);
        share(feedDialog("my best score"));
        assertEquals("facebook shared success", ShadowToast.getTextOfLatestToast());

        // With the session now open, the next share opens the feed dialog directly, without a
        // second login.
        duetball.ShareToWeixin("a new best score");
        idle();
        feedDialog("a new best score");
    }

    @Test
    public void failedPostToastsAnErrorAndADismissedDialogNothing() {
        duetball game = shareAndLogIn("my best score", Activity.RESULT_OK);
        // Going offline just before pressing Share makes the post fail.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        share(feedDialog("my best score"));
        assertEquals("facebook error posting story", ShadowToast.getTextOfLatestToast());

        duetball.ShareToWeixin("again");
        idle();
        feedDialog("again").dismiss();
        idle();
        // Only the error toast was shown; dismissing the dialog adds no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledLoginShowsNoDialog() {
        shareAndLogIn("my best score", Activity.RESULT_CANCELED);
        assertNull(ShadowDialog.getLatestDialog());
        // The cancelled login leaves the session unopened, so no feed dialog appears.
        assertFalse(Session.getActiveSession().isOpened());
    }
}
