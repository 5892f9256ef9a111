package com.dranotix.presencesdk;

public final class TmxGlobalConstants {
    // Placeholder account-manager host (reserved example domain); paths are appended to it as given.
    public static final String HOST_AM_TICKETMASTER = "https://am.example.com/";

    /**
     * Holds constants only, so no instances are made.
     */
    private TmxGlobalConstants() {
    }
}
