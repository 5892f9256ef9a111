package com.ixmerex.fan.service.firestore;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the live game stats service: it receives no stats, it only records in the log
 * which game it listens to.
 */
public class FirestoreService {
    private static final String TAG = "FirestoreService";

    /**
     * The activity is not kept; the constructor does nothing.
     */
    public FirestoreService(Activity activity) {
    }

    /**
     * Calls are not counted, so registering twice only logs twice.
     */
    public void registerForFirestoreStats(String gameId) {
        Log.i(TAG, "listening to game " + gameId);
    }

    public void unregisterForFirestoreStats(String gameId) {
        Log.i(TAG, "stopped listening to game " + gameId);
    }
}
