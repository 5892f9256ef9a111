package com.ixmerex.fan.app.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.AppRun;
import com.ixmerex.fan.app.ChangedBackend;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {
    private NavigationActivity activity;

    @After
    public void stopBackends() {
        backend.BackendStandIn.stop();
        ChangedBackend.stop();
    }

    @Test
    public void liveGameShowsItsNoticeAndTeamAndIsListenedToWhileShown() throws Exception {
        AppRun.startBackend();
        activity = AppRun.launch("EVENT", "game-1");
        // The title is the game's time notice and the subtitle is its team, joined by "|" in the
        // form "title|subtitle".
        assertEquals("Delayed|Ridgeview Hawks Football", titles("game-1"));
        assertEquals(List.of("page event_page game-1"), log("RemoteLogger"));
        // Leaving the page must end the game listener; the stop entry is written later on the
        // looper, so the test idles until the tag holds both entries.
        activity.onBackPressed();
        AppRun.idleUntil(() -> log("FirestoreService").size() == 2);
        assertEquals(List.of("listening to game game-1", "stopped listening to game game-1"), log("FirestoreService"));
    }

    @Test
    public void titleAndSubtitleFollowTheGameOrTheAct() throws Exception {
        JsonObject data = ChangedBackend.data();
        // Each added game is live and uses its notice as its id, so titles(notice) opens exactly
        // that game; the lower-case "postponed" is expected to leave the plain "Live" title.
        for (String notice : new String[]{"ALL_DAY", "Suspended", "postponed"}) {
            data.getAsJsonArray("games").add(JsonParser.parseString(
                    "{'id': '" + notice + "', 'teamId': 'team-1', 'status': 'live', 'eventTimeNotice': '" + notice + "'}"));
        }
        // An act whose teamId is empty, checked below to get no subtitle.
        data.getAsJsonArray("acts").add(JsonParser.parseString("{'id': 'act-2', 'teamId': ''}"));
        ChangedBackend.start(data);
        activity = AppRun.launch(null, null);

        assertEquals("All Day|Ridgeview Hawks Football", titles("ALL_DAY"));
        assertEquals("Suspended|Ridgeview Hawks Football", titles("Suspended"));
        assertEquals("Live|Ridgeview Hawks Football", titles("postponed"));
        // not live: the date alone, also when the time is TBD; no team at a neutral venue
        assertEquals(UiUtil.getDate(1799337600L).getDate() + "|null", titles("game-2"));
        // an act has no date; its team if it names one
        assertEquals("|Ridgeview Hawks Basketball", titles("act-1"));
        assertEquals("|null", titles("act-2"));
        // Index 5 is the sixth page opened: ALL_DAY, Suspended, postponed, game-2, act-1, then
        // act-2.
        assertEquals("page event_page act-2", log("RemoteLogger").get(5));
        // The eight FirestoreService entries checked next are one listen and one stop for each of
        // the four games opened, ALL_DAY through game-2.
        assertEquals("|null", titles("neither")); // the team of its parent id, none here
        // games only, each while shown
        assertEquals(8, log("FirestoreService").size());
    }

    /**
     * Opens the event as the start does for view type EVENT, unless it is open, and returns its
     * title and subtitle once it is resumed.
     */
    private String titles(String id) {
        // Reopening only when another id is shown keeps repeated calls for one id from stacking
        // copies of the page.
        if (!shown(id)) {
            AppContext appContext = new AppContext();
            appContext.setViewType(ViewType.EVENT);
            appContext.setId(id);
            EventDetailActivity.launch(activity, appContext);
        }
        // The launch commits a fragment transaction on the main looper, so the page is neither in
        // the container nor resumed until the looper runs.
        AppRun.idleUntil(() -> shown(id) && page().isResumed());
        return activity.getSupportActionBar().getTitle() + "|" + page().getToolbar().getSubtitle();
    }

    private boolean shown(String id) {
        // A page matches only if it is an EventDetailActivity whose AppContext carries this id.
        return page() instanceof EventDetailActivity && id.equals(((EventDetailActivity) page()).getAppContext().getId());
    }

    private BaseActivity page() {
        return (BaseActivity) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<String> log(String tag) {
        // ShadowLog keeps every entry of the test, so the list grows with each page opened and
        // never resets between calls.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
