// Stand-in for the CyneTor ordering SDK: it is initialised with an api key and opens a plain
// screen naming the destination asked for; it has no stands, menus or orders.
package com.cynetor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class CyneTor {
    static String apiKey;

    private CyneTor() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static void open(Activity activity, String destination) {
        if (apiKey == null) {
            throw new IllegalStateException("CyneTor is not initialized");
        }
        activity.startActivity(new Intent(activity, CyneTorSdkActivity.class).putExtra("destination", destination));
    }
}
