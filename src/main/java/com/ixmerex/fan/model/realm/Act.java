package com.ixmerex.fan.model.realm;

/**
 * An event that is not a game, such as a concert.
 */
public class Act {
    /**
     * Filled by Gson from the data load; there are no setters.
     */
    private String id;
    private String teamId;

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }
}
