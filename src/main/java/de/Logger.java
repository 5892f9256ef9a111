/*
 * Sends error messages to Android's log at error level under one fixed tag.
 */
package de;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
