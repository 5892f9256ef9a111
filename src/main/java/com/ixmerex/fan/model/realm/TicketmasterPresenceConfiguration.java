package com.ixmerex.fan.model.realm;

/**
 * One Ticketmaster account of the school, with its Android consumer key.
 */
public class TicketmasterPresenceConfiguration {
    private String title;
    private Android android;

    public String getTitle() {
        return title;
    }

    public Android getAndroid() {
        return android;
    }

    /**
     * Static nested class, so Gson can build it on its own from the reply's android object.
     */
    public static class Android {
        private String consumerKey;

        public String getConsumerKey() {
            return consumerKey;
        }
    }
}
