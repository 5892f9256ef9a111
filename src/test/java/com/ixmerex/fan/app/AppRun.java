package com.ixmerex.fan.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import backend.BackendStandIn;

import com.ixmerex.fan.app.navigation.NavigationActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a user starts it: the backend stand-in on the port of the backend_base_url
 * setting, then the launcher activity, until its data load has arrived.
 */
public final class AppRun {

    /**
     * Static helpers only.
     */
    private AppRun() {
    }

    public static void startBackend() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(Uri.parse(app.getString(R.string.backend_base_url)).getPort());
    }

    /**
     * Launches NavigationActivity with the given extras (view type, id) and waits for the data load.
     */
    public static NavigationActivity launch(String viewType, String id) {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent, as a user's tap sends it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Extras are set only with a view type; without one this is a plain launch.
        if (viewType != null) {
            launch.putExtra(NavigationActivity.VIEW_TYPE, viewType).putExtra(NavigationActivity.ID, id);
        }
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, launch).setup().get();
        // The load counts as arrived once a fetch timestamp is set above 0.
        idleUntil(() -> App.dataService().getLastFetchedTimestamp() > 0);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check so posted work has run. The sleep gives background threads
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
