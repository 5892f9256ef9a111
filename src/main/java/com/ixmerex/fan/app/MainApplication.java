/*
 * Sets up App and the Dagger component at start, then waits for "UPDATED" broadcasts to initialise
 * CyneTor with the key the data service holds. The flag makes CyneTor.initialize run at most once
 * per process, and isCyneTorInitialized tells callers whether that has happened.
 */
package com.ixmerex.fan.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cynetor.sdk.CyneTor;
import com.ixmerex.fan.model.realm.ApiKeys;

public class MainApplication extends Application {
    private static AppComponent component;
    private static boolean cyneTorInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        App.init(this);
        component = DaggerAppComponent.create();
        cyneTorInitialized = false;

        // CyneTor is initialised once a data load has brought its key.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ApiKeys apiKeys = App.dataService().fetchApiKeys();
                // Each broadcast tries again until the keys are present; after the first success,
                // later broadcasts do nothing.
                if (!cyneTorInitialized && apiKeys != null && apiKeys.getCyneTor() != null) {
                    CyneTor.initialize(context, apiKeys.getCyneTor());
                    cyneTorInitialized = true;
                }
            }
        }, new IntentFilter("UPDATED"));
    }

    public static AppComponent component() {
        return component;
    }

    public static boolean isCyneTorInitialized() {
        return cyneTorInitialized;
    }
}
