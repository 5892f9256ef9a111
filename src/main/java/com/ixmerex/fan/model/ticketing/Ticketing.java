/*
 * Groups the school's ticketing setups: two lists of per-account configurations, each entry with a
 * title and its own client or consumer key, plus one single entry with a label and an all-tickets
 * URL. Each getter returns the stored list or object as is.
 */
package com.ixmerex.fan.model.ticketing;

import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import io.realm.RealmList;

/**
 * The school's ticketing services.
 */
public class Ticketing {
    private RealmList<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurations;
    /**
     * Although the name is singular, this is a list, and each element is one account.
     */
    private RealmList<FlashSeatsConfiguration> flashSeatsConfiguration;
    private HomeTownTicketing homeTownTicketing;

    public RealmList<TicketmasterPresenceConfiguration> getTicketmasterPresenceConfigurations() {
        return ticketmasterPresenceConfigurations;
    }

    public RealmList<FlashSeatsConfiguration> getFlashSeatsConfiguration() {
        return flashSeatsConfiguration;
    }

    public HomeTownTicketing getHomeTownTicketing() {
        return homeTownTicketing;
    }
}
