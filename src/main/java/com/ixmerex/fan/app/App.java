/*
 * A static holder that init fills with the application context and a new DataService. Every method
 * except isConnected reads that state, so they must run after init. version, versionCode and appId
 * ask the PackageManager on each call, and they turn a missing package into an
 * IllegalStateException.
 */
package com.ixmerex.fan.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixmerex.fan.service.DataService;

/**
 * App-wide access to the local data, the network state and the app's identity. Set up by
 * MainApplication.
 */
public final class App {
    private static Context context;
    private static DataService dataService;

    private App() {
    }

    static void init(Context applicationContext) {
        context = applicationContext;
        dataService = new DataService();
    }

    public static DataService dataService() {
        return dataService;
    }

    /**
     * Uses the context passed in rather than the stored one, so it works before init. Returns
     * false when there is no active network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String version() {
        return packageInfo().versionName;
    }

    public static int versionCode() {
        return packageInfo().versionCode;
    }

    /**
     * The app's id, from the "app_id" setting in the manifest.
     */
    public static String appId() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("app_id");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Flags 0: only basic fields such as versionName and versionCode are needed.
     */
    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
