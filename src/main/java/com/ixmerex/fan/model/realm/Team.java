/*
 * Holds a team's id, which DataService.fetchTeam matches on, and its name.
 */
package com.ixmerex.fan.model.realm;

public class Team {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
