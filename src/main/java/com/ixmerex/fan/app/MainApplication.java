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
    private static boolean isCyneTorInitilized;

    @Override
    public void onCreate() {
        super.onCreate();
        App.init(this);
        component = DaggerAppComponent.create();
        isCyneTorInitilized = false;

        // CyneTor is initialised once a data load has brought its key.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ApiKeys apiKeys = App.dataService().fetchApiKeys();
                if (!isCyneTorInitilized && apiKeys != null && apiKeys.getCyneTor() != null) {
                    CyneTor.initialize(context, apiKeys.getCyneTor());
                    isCyneTorInitilized = true;
                }
            }
        }, new IntentFilter("UPDATED"));
    }

    public static AppComponent component() {
        return component;
    }

    public static boolean isIsCyneTorInitilized() {
        return isCyneTorInitilized;
    }
}
