package com.ixmerex.fan.app.fragment.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.ixmerex.fan.app.AppRun;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.more.MoreFragment;
import com.ixmerex.fan.app.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * The application context is used here to read colour resources and get the input method
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private NavigationActivity activity;
    private SearchFragment f;

    @Before
    public void start() throws Exception {
        // The backend is started before the launch so that it is already serving when the screen
        // sends its first search.
        AppRun.startBackend();
        activity = AppRun.launch("SEARCH", null);
        f = (SearchFragment) current();
    }

    @After
    public void stop() {
        // This is safe to call when a test has already stopped the backend, because stop only acts
        // while a server is set.
        BackendStandIn.stop();
    }

    private Object current() {
        // Idling the main looper first lets pending fragment transactions finish. The lookup then
        // returns the fragment on screen now, such as MoreFragment after back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // Types the query, taps the search button and waits for the spinner to go.
    private void search(String query) {
        f.entry.setText(query);
        f.doSearch.performClick();
        AppRun.idleUntil(() -> f.progressBar.getVisibility() == View.GONE);
    }

    /**
     * This reads the i-th laid-out child view, so it only sees rows that have been bound as
     * children of the list.
     */
    private static String row(RecyclerView results, int i) {
        return ((TextView) results.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void searchListsMatches() {
        search("hawks vs");
        assertEquals(View.VISIBLE, f.results.getVisibility());
        assertEquals(View.GONE, f.noResultsOrError.getVisibility());
        // The search for "hawks vs" matches two names, and they are listed in this order.
        assertEquals(2, f.results.getAdapter().getItemCount());
        assertEquals("Hawks vs Lakers", row(f.results, 0));
        assertEquals("Hawks vs Rams", row(f.results, 1));
    }

    @Test
    public void shortQueryNoResultsAndButtonColour() {
        // A two-letter query such as "ha" leaves the button gray, and a three-letter one such as
        // "zzz" turns it green.
        int gray = app.getColor(R.color.trivia_light_gray), green = app.getColor(R.color.trivia_green);
        f.entry.setText("ha");
        assertEquals(gray, ((ColorDrawable) f.doSearch.getBackground()).getColor());
        f.doSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the button take the next tap
        // Tapping with "ha" starts no search, so the spinner stays hidden and the instructions
        // remain shown.
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertEquals(View.VISIBLE, f.instructions.getVisibility());

        f.entry.setText("zzz");
        assertEquals(green, ((ColorDrawable) f.doSearch.getBackground()).getColor());
        search("zzz");
        // "zzz" matches no name, so the message text is shown in place of the list.
        assertEquals("No results", f.noResultsOrError.getText().toString());
        assertEquals(View.GONE, f.results.getVisibility());
    }

    @Test
    public void failedSearchShowsError() {
        // The first search succeeds while the backend is up. Stopping the backend then makes the
        // second search fail, which shows the error text.
        search("hawks");
        BackendStandIn.stop();
        search("hawks");
        assertEquals("Unable to search right now. Please try again later.", f.noResultsOrError.getText().toString());
        assertEquals(View.GONE, f.results.getVisibility());
    }

    @Test
    public void enterKeySearchesAndBackHidesKeyboard() throws Exception {
        f.entry.setText("concert");
        f.entry.requestFocus();
        // The entry must have focus before the Enter key-down event is dispatched to it.
        f.entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.idleUntil(() -> f.results.getVisibility() == View.VISIBLE);
        assertEquals(1, f.results.getAdapter().getItemCount());
        f.entry.setText("hawks vs");
        f.entry.onEditorAction(KeyEvent.KEYCODE_ENTER); // the keyboard's search key
        AppRun.idleUntil(() -> f.results.getAdapter().getItemCount() == 2);

        f.doSearch.performClick(); // answered after the screen is left
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(f.entry, 0);
        // Leaving the screen while the keyboard is shown should hide the keyboard and put
        // MoreFragment in the container.
        activity.onBackPressed();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(current() instanceof MoreFragment);
        // The sleep gives the pending search time to be answered. The test then waits until the
        // fragment that was left has cleared its results field.
        Thread.sleep(300);
        AppRun.idleUntil(() -> f.results == null);
    }
}
