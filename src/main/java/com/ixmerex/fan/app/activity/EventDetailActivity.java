/*
 * Shows one event, found by the id in the AppContext passed in at launch. onCreate looks that id
 * up as a game first, and as an act only when no game matches. It then picks the team from the
 * act, the game or the context's parent id. While resumed, the screen logs a page view and, for a
 * game, holds a Firestore stats registration that onPause removes. setupToolbar and setSubtitle
 * style the action bar from the same game and team fields. Public getters and update methods
 * expose and refetch the game and act.
 */
package com.ixmerex.fan.app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.firestore.FirestoreService;
import com.google.common.base.Strings;

import org.parceler.Parcels;

public class EventDetailActivity extends MainActivity {

    /**
     * Set in onCreate only when no game has the context id; the team lookup uses whether it is
     * null to choose its source.
     */
    private Act act;
    /**
     * Copied from the AppContext at creation and only read afterwards, through getActiveSubTab.
     */
    private String activeSubTab;
    private Game game;
    private Team team;
    private long startTime;
    /**
     * Created in onCreate, so the registration calls made from onResume and onPause depend on
     * onCreate having run first.
     */
    private FirestoreService firestoreService;

    /**
     * Used as the toolbar's navigation handler in setupToolbar, turning a tap on the up icon into
     * a back press on the host activity.
     */
    private View.OnClickListener navigationOnClickListener = v -> getLifecycleActivity().onBackPressed();

    /**
     * Parceler wraps the AppContext so it fits in the Bundle under the "appContext" key; the
     * context must be a NavigationActivity or the cast throws ClassCastException.
     */
    public static void launch(Context context, AppContext appContext) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("appContext", Parcels.wrap(appContext));
        ((NavigationActivity) context).navigateToNewScreen(new EventDetailActivity(), bundle);
    }

    /**
     * Fetches the school, then registers for stats on the current game's id; game must be
     * non-null, which onResume checks before calling.
     */
    private void registerForFirestore() {
        App.dataService().fetchSchool();
        firestoreService.registerForFirestoreStats(game.getId());
    }

    /**
     * The null check matches onResume, which registers only when a game exists, so a screen
     * showing an act makes no unregister call.
     */
    private void removeFirestoreRegistration() {
        if (game != null) {
            firestoreService.unregisterForFirestoreStats(game.getId());
        }
    }

    /**
     * Sets the team name only when a toolbar and team exist and the game is not at a neutral
     * venue; otherwise any earlier subtitle is left unchanged.
     */
    private void setSubtitle() {
        if (toolbar != null && team != null && !ModelUtil.isNeutralVenue(game)) {
            toolbar.setSubtitle(ModelUtil.valueOf(team.getName()));
        }
    }

    public Act getAct() {
        return act;
    }

    public String getActiveSubTab() {
        return activeSubTab;
    }

    /**
     * With dateOnly false the result is the time (formatted by the game's TBD flag), two spaces,
     * then the date; with true it is only the date. With no game it returns an empty string, so an
     * act gets a blank toolbar title.
     */
    public String getDisplayableGameDateTime(boolean dateOnly) {
        StringBuilder sb = new StringBuilder();
        if (game != null) {
            DisplayableDate date = UiUtil.getDate(game.getEpoch());
            if (!dateOnly) {
                sb.append(date.getTime(game.isTbd()))
                        .append("  ");
            }
            sb.append(ModelUtil.valueOf(date.getDate()));
            return sb.toString();
        }
        return "";
    }

    public Game getGame() {
        return game;
    }

    @Override
    protected void injectDependencies() {
        MainApplication.component().inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.component().inject(this);
        activeSubTab = getAppContext().getActiveSubTab();
        if (getAppContext() != null) {
            // The same id is tried as a game and then as an act, so at most one of the two fields
            // is set here.
            game = App.dataService().fetchGame(getAppContext().getId());
            if (game == null) {
                act = App.dataService().fetchAct(getAppContext().getId());
            }
            // Team source order: the act's team id when it is non-empty, then the game's team id,
            // then the context's parent id; an act with an empty team id leaves team null.
            if (act != null) {
                if (!Strings.isNullOrEmpty(act.getTeamId())) {
                    team = App.dataService().fetchTeam(act.getTeamId());
                }
            } else if (game != null) {
                team = App.dataService().fetchTeam(game.getTeamId());
            } else {
                team = App.dataService().fetchTeam(getAppContext().getParentId());
            }
        }

        firestoreService = new FirestoreService(getLifecycleActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume; the next resume registers again.
        removeFirestoreRegistration();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (game != null) {
            RemoteLogger.logPageView(game.getId(), RemoteLogger.Page.event_page);
            registerForFirestore();
        } else {
            // The act, if any, was found by this id, so the id serves when neither was found too.
            RemoteLogger.logPageView(getAppContext().getId(), RemoteLogger.Page.event_page);
        }
        // The subtitle is refreshed on every resume from the team resolved in onCreate.
        setSubtitle();
    }

    @Override
    public void setupToolbar() {
        ActionBar actionBar = ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            Drawable upArrow = getLifecycleActivity().getDrawable(R.drawable.ic_up);
            upArrow.setTint(getResources().getColor(R.color.navbar_2_icon_tint, null));
            actionBar.setHomeAsUpIndicator(upArrow);
            getToolbar().setNavigationOnClickListener(navigationOnClickListener);
            // For a live game the title comes from the event time notice, matched ignoring case.
            // "delayed", "all_day" and "suspended" each get their own string, and any other or
            // null notice shows the live label. Games that are not live, and acts, show only the
            // date.
            if (game != null && game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
                if (game.getEventTimeNotice() != null && game.getEventTimeNotice().equalsIgnoreCase("delayed")) {
                    actionBar.setTitle(R.string.delayed);
                } else if (game.getEventTimeNotice() != null && game.getEventTimeNotice().equalsIgnoreCase("all_day")) {
                    actionBar.setTitle(R.string.all_day);
                } else if (game.getEventTimeNotice() != null && game.getEventTimeNotice().equalsIgnoreCase("suspended")) {
                    actionBar.setTitle(getString(R.string.suspended));
                } else {
                    actionBar.setTitle(R.string.live);
                }
                getToolbar().setTitleTextAppearance(getLifecycleActivity(), R.style.navbar_2_text);
            } else {
                actionBar.setTitle(getDisplayableGameDateTime(true));
                getToolbar().setTitleTextAppearance(getLifecycleActivity(), R.style.navbar_2_text);
            }

            // The action bar is made flat and navbar-colored, with a matching status bar color
            // that is set only on API 21 and up.
            actionBar.setElevation(0);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.navbar_2)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getLifecycleActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getLifecycleActivity(), R.color.statusbar_2));
            }

            // The action bar is hidden in landscape, so its title and subtitle appear only in
            // portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Refetches by the context id and replaces the field, so later getAct calls return the new
     * value, which may be null.
     */
    public Act updateAct() {
        act = App.dataService().fetchAct(getAppContext().getId());
        return getAct();
    }

    /**
     * removeFirestoreRegistration reads this field, so replacing the game between resume and pause
     * changes which id gets unregistered.
     */
    public Game updateGame() {
        game = App.dataService().fetchGame(getAppContext().getId());
        return getGame();
    }
}
