package com.ixmerex.fan.app.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A moment as the app shows it: a date such as "Sat, Jan 3" and a time such as "7:30 PM".
 */
public class DisplayableDate {
    private final Date date;

    public DisplayableDate(Date date) {
        this.date = date;
    }

    /**
     * The time, or "TBD" while the time is still to be decided.
     */
    public String getTime(boolean tbd) {
        // Uses the device's time zone and US English, so 19:30 shows as "7:30 PM".
        return tbd ? "TBD" : new SimpleDateFormat("h:mm a", Locale.US).format(date);
    }

    public String getDate() {
        return new SimpleDateFormat("EEE, MMM d", Locale.US).format(date);
    }

    @Override
    public String toString() {
        // For example, "Sat, Jan 3 7:30 PM". The result never shows TBD.
        return getDate() + " " + getTime(false);
    }
}
