/*
 * Sends error messages to android.util.Log, so SDK code logs through one place.
 */
package com.dranotix.presencesdk.util;

/**
 * The SDK's logger.
 */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
