/*
 * Exercises the feedback screen reached from the shell's drawer in three cases: a rating with a
 * comment posted to the StubServer, a post refused for an expired token, and leaving with or
 * without a typed comment. Setup signs in, opens the shell on Help and builds NewFeedbackActivity
 * from the intent the drawer item starts. Ratings are given by touching an emoji view. Outcomes
 * are read from fragments by tag, from the snackbar and from the server's "help.feedback" list.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.HelpAreaSupport.await;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.idle;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.shellOnHelp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StubServer server;
    /**
     * Replaced by a second instance in leavingAsksOnlyWhenACommentWasTyped.
     */
    private NewFeedbackActivity feedback;

    @Before
    public void openFeedback() throws Exception {
        server = HelpAreaSupport.signedIn();
        BBInstantActivity activity = shellOnHelp();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_feedback));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        feedback = Robolectric.buildActivity(NewFeedbackActivity.class, intent).setup().get();
    }

    private void rate(int emoji, String comment) {
        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_DOWN at (1, 1), with down time and event time both set to now. No
        // ACTION_UP follows, so the test relies on the press alone selecting the emoji.
        feedback.findViewById(emoji).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((EditText) feedback.findViewById(R.id.etComment)).setText(comment);
        // Idles so the updates from the touch and the text change run before the next step.
        idle();
    }

    private void backFromKeyboard() {
        EditText comment = feedback.findViewById(R.id.etComment);
        // Back arrives through onKeyPreIme, the route a back press takes while the keyboard is
        // open.
        comment.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** A four-star rating with a comment is kept by the backend; a good rating asks for a store rating. */
    @SuppressWarnings("unchecked")
    @Test
    public void feedbackIsPostedAndAGoodRatingAsksForAStoreRating() throws Exception {
        rate(R.id.ivHappy, "Fresh sandwiches");
        feedback.findViewById(R.id.tvSubmit).performClick();

        List<JsonObject> kept = (List<JsonObject>) server.store.get("help.feedback");
        // The list grows when the backend keeps a post, and its newest entry is the one just sent.
        await(() -> !kept.isEmpty());
        JsonObject sent = kept.get(kept.size() - 1);
        // The happy emoji is stored as rating "4".
        assertEquals("4", sent.get("appRating").getAsString());
        assertEquals("Fresh sandwiches", sent.get("comment").getAsString());
        assertFalse(sent.get("skipEnable").getAsBoolean());
        // await treats the found fragment as its value, so it returns once the store-rating
        // fragment exists.
        await(() -> feedback.getSupportFragmentManager().findFragmentByTag("playStoreRatingFragment"));
    }

    /** A refused post keeps the screen and offers a retry. */
    @Test
    public void aRefusedPostOffersARetry() throws Exception {
        // An expired token makes the backend refuse the post.
        AuthStore.get().setClientToken("expired");
        rate(R.id.ivSad, "Door was stuck");
        feedback.findViewById(R.id.tvSubmit).performClick();

        // Waits until the snackbar's text view, found by the material library's id, is present.
        TextView message = await(() -> (TextView) feedback.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals(View.GONE, feedback.findViewById(R.id.progressBar).getVisibility());
        assertEquals(feedback.getString(R.string.posting_feedback_retry), message.getText().toString());
        assertFalse(feedback.isFinishing());
    }

    /** Leaving with a blank comment just closes; with a typed comment it asks first. */
    @Test
    public void leavingAsksOnlyWhenACommentWasTyped() {
        // A comment of only spaces counts as blank.
        rate(R.id.ivSad, "   ");
        backFromKeyboard();
        assertTrue(feedback.isFinishing());

        Intent intent = new Intent(feedback, NewFeedbackActivity.class);
        // A new activity is needed because the first one is finishing.
        feedback = Robolectric.buildActivity(NewFeedbackActivity.class, intent).setup().get();
        rate(R.id.ivSad, "Door was stuck");
        backFromKeyboard();
        assertFalse(feedback.isFinishing());
        // A typed comment brings up the exit dialog instead of closing, and this low rating shows
        // no store-rating prompt.
        assertTrue(feedback.getSupportFragmentManager().findFragmentByTag("exitDialogFragment") != null);
        assertNull(feedback.getSupportFragmentManager().findFragmentByTag("playStoreRatingFragment"));
    }
}
