/*
 * Holds a ticketing entry's display label and the URL that lists all of its tickets.
 */
package com.ixmerex.fan.model.ticketing;

public class HomeTownTicketing {
    private String label;
    private String allTicketsUrl;

    public String getLabel() {
        return label;
    }

    public String getAllTicketsUrl() {
        return allTicketsUrl;
    }
}
