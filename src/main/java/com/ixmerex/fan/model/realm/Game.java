package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.app.service.UiUtil;

/**
 * A scheduled game, filled by Gson from the data load and found by id in DataService.
 */
public class Game {
    private String id;
    private String teamId;
    /**
     * Start of the game, in seconds since the epoch.
     */
    private long epoch;
    private boolean tbd;
    private boolean neutralVenue;
    /**
     * The game's status, such as LIVE, named as in {@link UiUtil.RelativeDate}.
     */
    private String status;
    /**
     * A note on the game's time while it is live: "delayed", "all_day" or "suspended".
     */
    private String eventTimeNotice;

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 for java.util.Date.
     */
    public long getEpoch() {
        return epoch;
    }

    public boolean isTbd() {
        return tbd;
    }

    public boolean isNeutralVenue() {
        return neutralVenue;
    }

    public boolean isGameStatus(UiUtil.RelativeDate relativeDate) {
        // Case-insensitive, so "live" and "LIVE" both match LIVE; a null status matches nothing.
        return relativeDate.name().equalsIgnoreCase(status);
    }

    public String getEventTimeNotice() {
        return eventTimeNotice;
    }
}
