/*
 * Starts TmxWebViewActivity with the URL as its extra.
 */
package com.dranotix.presencesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class TmxWebUriHelper {
    private TmxWebUriHelper() {
    }

    /**
     * Opens the page in the SDK's web view screen.
     */
    public static void openWebUriWebView(Context context, String url) {
        Intent intent = new Intent(context, TmxWebViewActivity.class).putExtra(TmxWebViewActivity.EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
