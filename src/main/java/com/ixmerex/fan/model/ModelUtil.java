package com.ixmerex.fan.model;

import com.ixmerex.fan.model.realm.Game;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class ModelUtil {

    private ModelUtil() {
    }

    /**
     * A missing game is not played at a neutral venue.
     */
    public static boolean isNeutralVenue(Game game) {
        return game != null && game.isNeutralVenue();
    }

    /**
     * Null becomes the empty string, so the result can be shown as is.
     */
    public static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
