package com.ixmerex.fan.app.fragment.more;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import backend.BackendStandIn;
import broadcast.Broadcasts;

import com.axs.sdk.FlashSeatsActivity;
import com.cueaudio.live.CUEActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.AppRun;
import com.ixmerex.fan.app.ChangedBackend;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.MapHostFragment;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.SegmentsHostFragment;
import com.ixmerex.fan.app.activity.SettingsFragment;
import com.ixmerex.fan.app.activity.TicketmasterActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesFragment;
import com.ixmerex.fan.app.activity.WebViewActivity;
import com.ixmerex.fan.app.activity.faq.FaqFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.activity.venue_next.CyneTorActivity;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    /**
     * Row label used both to tap the row and to check its presence.
     */
    private static final String TICKETS_AND_PASSES = "Tickets & Passes";
    @After
    public void stopBackends() {
        BackendStandIn.stop();
        ChangedBackend.stop();
    }

    @Test
    public void startShowsTheMenuAndFollowsItsBroadcasts() throws Exception {
        AppRun.startBackend();
        NavigationActivity a = AppRun.launch(null, null);
        MoreFragment f = more(a);
        List<String> rows = titles(f);
        // The default data shows all fourteen rows in this order.
        assertEquals(asList("Tickets", TICKETS_AND_PASSES, "My Gameday Offers", "Video", "Maps", "Order Food", "Light Show",
                "Rewards", "News", "Affiliations", "My Teams", "FAQ", "Feedback", "Settings"), rows);
        assertEquals("v 1.0 (1)", f.version.getText().toString());
        // The expected label is built from the data service's last fetch time, the same source the
        // menu reads.
        String label = UiUtil.getDate(App.dataService().getLastFetchedTimestamp()).toString();
        assertEquals(label, f.lastUpdate.getText().toString());

        // UPDATED rebuilds the rows (never doubled) and the ad, DATALOAD_UPDATE the label; resuming sets the ad up.
        f.menuOptions.removeAllViews();
        // Clearing rows and label and hiding the ad first shows which of them each broadcast
        // restores.
        f.lastUpdate.setText("");
        f.logoDrawerSponsor.setVisibility(View.GONE);
        Broadcasts.send(a, "UPDATED");
        // Sending UPDATED twice must still give each row once.
        Broadcasts.send(a, "UPDATED");
        idle();
        assertEquals(rows, titles(f));
        // UPDATED leaves the label alone; only DATALOAD_UPDATE sets it.
        assertEquals("", f.lastUpdate.getText().toString());
        assertEquals(View.VISIBLE, f.logoDrawerSponsor.getVisibility());
        // With no link on the ad it is left out of accessibility.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, f.logoDrawerSponsor.getImportantForAccessibility()); // no link
        Broadcasts.send(a, "DATALOAD_UPDATE");
        idle();
        assertEquals(label, f.lastUpdate.getText().toString());
        f.logoDrawerSponsor.setVisibility(View.GONE);
        FragmentManager fm = a.getSupportFragmentManager();
        // Lowering the maximum lifecycle to STARTED and raising it to RESUMED runs onResume again
        // without leaving the screen.
        fm.beginTransaction().setMaxLifecycle(f, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(f, Lifecycle.State.RESUMED).commitNow();
        assertEquals(View.VISIBLE, f.logoDrawerSponsor.getVisibility());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // Order Food is first tapped before CyneTor is initialised: the app's only UPDATED receiver
        // so far (MainApplication's) is held back until then.
        Application app = RuntimeEnvironment.getApplication();
        // Per the comment above, the first UPDATED receiver is the app's one; unregistering it
        // keeps CyneTor uninitialised for the first tap.
        BroadcastReceiver cyneTorInit = shadowOf(app).getReceiversForIntent(new Intent("UPDATED")).get(0);
        app.unregisterReceiver(cyneTorInit);
        AppRun.startBackend();
        NavigationActivity a = AppRun.launch(null, null);
        tap(a, "Order Food");
        assertEquals(app.getString(R.string.venue_next_not_available), ShadowToast.getTextOfLatestToast());
        // Registering the receiver again and sending UPDATED initialises CyneTor, so the next tap
        // starts CyneTorActivity with the orders destination.
        app.registerReceiver(cyneTorInit, new IntentFilter("UPDATED"));
        Broadcasts.send(app, "UPDATED");
        idle();
        assertEquals(CyneTorActivity.MY_ORDERS, started(a, "Order Food", CyneTorActivity.class).getStringExtra(CyneTorActivity.VENUE_NEXT_DESTINATION));

        // With one place in the data, Tickets opens that place, place-1, as a PLACE screen.
        ContentActivity tickets = opened(a, "Tickets", ContentActivity.class);
        assertEquals(ViewType.PLACE, tickets.getAppContext().getViewType());
        assertEquals("place-1", tickets.getAppContext().getId());
        // The Tickets & Passes row passes the Ticketmaster key and name as extras.
        Intent tm = started(a, TICKETS_AND_PASSES, TicketmasterActivity.class);
        assertEquals("hawks-consumer-key", tm.getStringExtra("ticketmaster_consumer_key"));
        assertEquals("Hawks Tickets", tm.getStringExtra("ticketmaster_name"));
        opened(a, "My Gameday Offers", RedeemablesFragment.class);
        assertEquals(ViewType.ON_DEMAND_VIDEO, opened(a, "Video", ContentActivity.class).getAppContext().getViewType());
        assertEquals("http://127.0.0.1:8765/map", started(a, "Maps", WebViewActivity.class).getStringExtra(WebViewActivity.URL));
        assertEquals("cue-demo-key", started(a, "Light Show", CUEActivity.class).getStringExtra("arg:api_key"));
        opened(a, "Rewards", RewardsHomeHostFragment.class);
        assertEquals(ViewType.NEWS, opened(a, "News", ContentActivity.class).getAppContext().getViewType());
        // Each segment screen carries its sections in its arguments, in data order.
        assertEquals(asList("Alumni", "Students", "Faculty"), segment(opened(a, "Affiliations", SegmentsHostFragment.class)));
        assertEquals(asList("Football", "Basketball"), segment(opened(a, "My Teams", SegmentsHostFragment.class)));
        opened(a, "FAQ", FaqFragment.class);
        opened(a, "Feedback", FeedbackFragment.class);
        opened(a, "Settings", SettingsFragment.class);

        // The development rows (tapped only if there) come with the app id AKTECH at the next rebuild.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("app_id", "AKTECH");
        Broadcasts.send(app, "UPDATED");
        idle();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        String welcome = a.getString(R.string.welcome_viewed);
        // Seeds the welcome flag, sign-up state and token so the reset rows have something to
        // clear.
        p.edit().putBoolean(welcome, true).putString("current_state", "signed_up").putString("token", "t-1").commit();
        tap(a, "Reset onboarding");
        // The flag is read with default true, so false means the reset row stored false.
        assertFalse(p.getBoolean(welcome, true));
        tap(a, "Reset rewards sign up");
        // Both sign-up keys must be gone, not just emptied.
        assertFalse(p.contains("current_state") || p.contains("token"));
        // the app's and the menu's, which came back with each of its views
        assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent("UPDATED")).size());
    }

    @Test
    public void skipRules() throws Exception {
        // Every feature on, the data some rows need missing; "video" disabled, "news" explicitly not.
        JsonObject d = ChangedBackend.data();
        // Index 3 and index 8 are, per the comment above, video and news.
        JsonObject school = d.getAsJsonObject("school");
        JsonArray items = school.getAsJsonObject("moreMenuItems").getAsJsonArray("items");
        items.get(3).getAsJsonObject().addProperty("disabled", true);
        items.get(8).getAsJsonObject().addProperty("disabled", false);
        // Removing the map URL, demographics, API keys and cue data, and keeping one non-ACCESS
        // place, takes out the rows needing them.
        school.remove("mapUrl");
        school.add("demographics", new JsonArray());
        d.add("apiKeys", new JsonObject());
        d.remove("cue");
        d.add("places", json("[{id:'place-2',name:'Lot 5'}]"));
        NavigationActivity a = start(d);
        // Nine rows are left; Maps stays but, without mapUrl, opens the map host fragment instead
        // of a web page.
        assertEquals(asList(TICKETS_AND_PASSES, "My Gameday Offers", "Maps", "Rewards", "News", "My Teams", "FAQ", "Feedback",
                "Settings"), titles(more(a)));
        opened(a, "Maps", MapHostFragment.class);

        // No feature on, all data there (two ACCESS places): only the rows without a feature rule stay.
        d = ChangedBackend.data();
        // With no features and two ACCESS places, only the six rows with no feature rule remain,
        // and Tickets opens the PLACES list.
        d.getAsJsonObject("school").remove("features");
        d.getAsJsonArray("places").add(json("{id:'place-3',name:'Gate B',subType:'ACCESS'}"));
        load(a, d);
        assertEquals(asList("Tickets", "My Gameday Offers", "My Teams", "FAQ", "Feedback", "Settings"), titles(more(a)));
        assertEquals(ViewType.PLACES, opened(a, "Tickets", ContentActivity.class).getAppContext().getViewType());
    }

    @Test
    public void ticketIntegrationBranches() throws Exception {
        // FlashSeats alone opens FlashSeatsActivity titled from its configuration.
        NavigationActivity a = start(ticketing("flashSeats", "{flashSeatsConfiguration:[{title:'Hawks Seats',clientId:'fs-1'}]}"));
        Intent fs = started(a, TICKETS_AND_PASSES, FlashSeatsActivity.class);
        assertEquals("Hawks Seats", fs.getStringExtra(FlashSeatsActivity.EXTRA_TITLE));

        String homeTown = "homeTownTicketing:{label:'Box Office',allTicketsUrl:'http://127.0.0.1:8765/tickets'}";
        // Home town ticketing alone opens its all-tickets URL in a web view titled with its label.
        load(a, ticketing("homeTownTicketing", "{" + homeTown + "}"));
        Intent web = started(a, TICKETS_AND_PASSES, WebViewActivity.class);
        assertEquals("http://127.0.0.1:8765/tickets", web.getStringExtra(WebViewActivity.URL));
        assertEquals("Box Office", web.getStringExtra(WebViewActivity.TITLE));

        // The quotes inside the features string split it, so the list becomes
        // ['ticketing','ticketmaster','homeTownTicketing']; two integrations open the list
        // fragment titled with the row label.
        load(a, ticketing("ticketmaster','homeTownTicketing", "{ticketmasterPresenceConfigurations:[{title:'T'}]," + homeTown + "}"));
        TicketsAndPassesFragment services = opened(a, TICKETS_AND_PASSES, TicketsAndPassesFragment.class);
        assertEquals(TICKETS_AND_PASSES, services.getArguments().getString("title"));

        // Ticketmaster with an empty configuration list removes the row.
        load(a, ticketing("ticketmaster", "{ticketmasterPresenceConfigurations:[]}"));
        assertFalse(titles(more(a)).contains(TICKETS_AND_PASSES));
    }

    private static JsonElement json(String lenient) {
        // Gson's JsonParser parses leniently, so unquoted keys and single quotes in the test
        // strings are accepted.
        return JsonParser.parseString(lenient);
    }

    private static JsonObject ticketing(String features, String ticketing) throws Exception {
        JsonObject d = ChangedBackend.data();
        // The features string is pasted between quotes, so it names one feature, or several when
        // it holds its own "','".
        d.getAsJsonObject("school").add("features", json("['ticketing','" + features + "']"));
        d.add("ticketing", json(ticketing));
        return d;
    }

    private static NavigationActivity start(JsonObject data) throws Exception {
        ChangedBackend.start(data);
        return AppRun.launch(null, null);
    }

    /** Loads other data the way the app does, which broadcasts DATALOAD_UPDATE and UPDATED. */
    private static void load(NavigationActivity a, JsonObject data) {
        // Data served from here on; a one-element array lets the callback set the done flag.
        ChangedBackend.served = data;
        boolean[] done = {false};
        new EndpointService(a).loadData(new AwsCallback() {
            public void onSuccess(AwsResponse response) { done[0] = true; }
            // A failed load fails the test with the reported error.
            public void onFailure(String label, String error) { throw new AssertionError(error); }
        });
        // The load finishes asynchronously, so the test waits for the success callback.
        AppRun.idleUntil(() -> done[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MoreFragment more(NavigationActivity a) {
        // Assumes the menu is the fragment on top of the container.
        return (MoreFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<String> titles(MoreFragment f) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < f.menuOptions.getChildCount(); i++) {
            // Both row layouts hold the icon, then the label.
            titles.add(((TextView) ((ViewGroup) f.menuOptions.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Labels in on-screen row order, used both to check the menu and to find a row's index.
        return titles;
    }

    /** Taps the row and lets its delayed launch, if any, run. */
    private static void tap(NavigationActivity a, String row) {
        MoreFragment f = more(a);
        // Finds the row by the index of its label, so a missing label is not tapped.
        f.menuOptions.getChildAt(titles(f).indexOf(row)).performClick();
        // The 250 ms lets a launch the row posts with a delay run before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private static Intent started(NavigationActivity a, String row, Class<?> screen) {
        tap(a, row);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must name the expected activity class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row, checks the screen on top and goes back to the menu. */
    private static <T extends Fragment> T opened(NavigationActivity a, String row, Class<T> screen) {
        tap(a, row);
        Fragment top = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(screen, top.getClass());
        // Going back restores the menu, so the next tap finds its rows.
        a.getSupportFragmentManager().popBackStackImmediate();
        return screen.cast(top);
    }

    private static List<String> segment(Fragment screen) {
        // Returns the section names of the Segment the screen got in its arguments.
        return screen.getArguments().<Segment>getParcelable("segment").getSections();
    }
}
