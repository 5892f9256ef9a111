package com.dranotix.presencesdk.event_tickets;

import com.google.gson.annotations.SerializedName;

public class TmxEventTicketsResponseBody {

    /**
     * One ticket of an event as stored in the tickets file.
     */
    public static class EventTicket {
        /**
         * Gson fills this from the JSON key "order_id"; it stays null when the key is absent.
         */
        @SerializedName("order_id")
        public String mOrderId;
    }
}
