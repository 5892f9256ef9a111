package com.ixmerex.fan.app.model;

import android.app.Activity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.AppContext;

/**
 * The kinds of screen the app can show for an AppContext, each with its title.
 */
public enum ViewType {
    ON_DEMAND_VIDEO(R.string.video),
    NEWS(R.string.news),
    PLACES(R.string.places),
    PLACE(R.string.place),
    PROMOTION(R.string.promotion),
    EVENT(R.string.event),
    SEARCH(R.string.search);

    /**
     * A string resource id, used both as the screen title and as the accessibility announcement.
     */
    private final int title;

    ViewType(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Tells accessibility services which screen has opened.
     */
    public void doAccessibilityAnnouncement(Activity activity, AppContext appContext) {
        // Announces the title string of this view type, for example the News title for NEWS.
        activity.getWindow().getDecorView().announceForAccessibility(activity.getString(title));
    }
}
