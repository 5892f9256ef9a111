package com.ixmerex.fan.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.AppRun;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.more.MoreFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private NavigationActivity activity;

    @Before
    public void start() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        BackendStandIn.stop();
    }

    // Starts the app and taps the More menu's Feedback row, as a user does.
    private FeedbackFragment open() {
        activity = AppRun.launch(null, null);
        return tapFeedbackRow();
    }

    private FeedbackFragment tapFeedbackRow() {
        View row = find(activity.getWindow().getDecorView(), "Feedback");
        while (row.getId() != R.id.moreItemContainer) row = (View) row.getParent();
        row.performClick();
        // The 200 ms lets any delayed navigation posted by the click run before the fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return (FeedbackFragment) current();
    }

    private Object current() {
        // Idling first commits pending fragment transactions, so the container holds the latest
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the label, or
        // null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void send(FeedbackFragment f, String message) {
        // Name and email stay fixed; only the message varies between tests.
        f.feedbackFirstName.setText("Ana");
        f.feedbackLastName.setText("Ruiz");
        f.feedbackEmail.setText("ana@example.com");
        f.feedbackDetail.setText(message);
        f.txt_send.performClick();
    }

    private JsonObject received() {
        AppRun.idleUntil(() -> !BackendStandIn.feedback().isEmpty());
        return JsonParser.parseString(BackendStandIn.feedback().get(0)).getAsJsonObject();
    }

    @Test
    public void sendsFeedbackFromTheMoreMenu() {
        FeedbackFragment f = open();
        assertEquals("Tell us what you think.", f.feedbackDetail.getHint().toString());
        send(f, "Gates opened late");

        JsonObject sent = received();
        assertEquals("school-1", sent.get("schoolId").getAsString());
        assertEquals("General Feedback", sent.get("subject").getAsString());
        // The comment joins first name, last name, email and message with " - ".
        assertEquals("Ana - Ruiz - ana@example.com - Gates opened late", sent.get("comment").getAsString());
        assertFalse(sent.get("diagnosticLogs").getAsBoolean());
        assertFalse(sent.has("log"));
        // A successful send returns to the More menu and then shows the thanks toast.
        AppRun.idleUntil(() -> current() instanceof MoreFragment);
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subjectsDiagnosticLogsAndIntentSubject() {
        FeedbackFragment f = open();
        // The spinner's selected view prefixes the subject with "Feedback Subject".
        assertEquals("Feedback Subject General Feedback", ((TextView) f.subjectSpinner.getChildAt(0)).getText().toString());
        assertEquals(4, f.subjectSpinner.getCount());
        assertEquals("Gameday Feedback", f.subjectSpinner.getItemAtPosition(2));
        // Position 3 of the four subjects is Diagnostic Logs, which sets diagnosticLogs and
        // attaches a log.
        f.subjectSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Feedback Subject Diagnostic Logs", ((TextView) f.subjectSpinner.getChildAt(0)).getText().toString());
        send(f, "App froze");

        JsonObject sent = received();
        assertEquals("Diagnostic Logs", sent.get("subject").getAsString());
        assertTrue(sent.get("diagnosticLogs").getAsBoolean());
        // The attached log's last line is the submit event itself.
        assertTrue(sent.get("log").getAsString().endsWith("event submit_feedback"));

        // A SUBJECT extra on the activity's intent becomes item 0 of the reopened form and moves
        // Application Feedback to item 1.
        activity.getIntent().putExtra(FeedbackFragment.SUBJECT, "Parking");
        f = tapFeedbackRow();
        assertEquals("Parking", f.subjectSpinner.getItemAtPosition(0));
        assertEquals("Application Feedback", f.subjectSpinner.getItemAtPosition(1));
    }

    @Test
    public void signedInProfileGetsItsHintAndEmail() {
        // A stored account email changes the hint and is appended to the comment after the message
        // with a space.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("email", "fan@example.com").commit();
        FeedbackFragment f = open();
        assertEquals("Tell us what you think. We will reply to the email of your rewards account.", f.feedbackDetail.getHint().toString());
        send(f, "Great app");
        assertEquals("Ana - Ruiz - ana@example.com - Great app fan@example.com", received().get("comment").getAsString());
    }

    @Test
    public void blankMessageAndOfflineSendNothingAndBackLeaves() throws Exception {
        FeedbackFragment f = open();
        // A message of only whitespace is refused locally with a toast and nothing is sent.
        send(f, "  \n ");
        assertEquals("Please enter a message.", ShadowToast.getTextOfLatestToast());
        BackendStandIn.stop();
        send(f, "Hello");
        AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Your feedback could not be sent."));

        // With no active network the form refuses at once with the offline toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(f, "Hello");
        assertEquals("No internet connection. Please try again later.", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertSame(f, current());
        assertTrue(BackendStandIn.feedback().isEmpty());
        f.txt_back.performClick();
        assertTrue(current() instanceof MoreFragment);
    }

    @Test
    public void backgroundTouchHidesTheKeyboard() {
        FeedbackFragment f = open();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(f.feedbackDetail, 0);
        long now = SystemClock.uptimeMillis();
        // A touch at (5, 700) lands on the form's background, not on a field, and is expected to
        // hide the keyboard.
        f.parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 700, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
