package com.ixmerex.fan.model.realm;

/**
 * One FlashSeats ticketing account of the school.
 */
public class FlashSeatsConfiguration {
    private String title;
    /**
     * Filled by Gson from the data load; there is no setter.
     */
    private String clientId;

    public String getTitle() {
        return title;
    }

    public String getClientId() {
        return clientId;
    }
}
