package com.ixmerex.fan.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.activity.WebViewActivity;
import com.ixmerex.fan.app.model.DisplayableDate;

import java.util.Date;

public final class UiUtil {

    /**
     * Where a game stands relative to now.
     */
    public enum RelativeDate {
        LIVE
    }

    /**
     * The kinds of sections a school groups its fans and events into.
     */
    public enum SegmentType {
        DEMOGRAPHICS,
        EVENT_TYPES
    }

    private UiUtil() {
    }

    /**
     * @param epochSeconds a moment in seconds since the epoch
     */
    public static DisplayableDate getDate(long epochSeconds) {
        // Converts seconds to milliseconds, so 1,700,000,000 s becomes 1,700,000,000,000 ms. The
        // multiplication is done in long, so it cannot overflow int.
        return new DisplayableDate(new Date(epochSeconds * 1000));
    }

    public static boolean isPermissionEnabled(Context context, String permission) {
        // Returns true only when the permission is granted. A denied or unknown permission gives
        // false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the URL in the app's own web view.
     */
    public static void openInternalWebview(Context context, String url) {
        // JavaScript stays off and no title is set.
        openInternalWebview(context, url, false, null);
    }

    /**
     * Opens the URL in the app's own web view, with JavaScript when asked and the title, if any,
     * on its bar.
     */
    public static void openInternalWebview(Context context, String url, boolean enableJavaScript, String title) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(WebViewActivity.URL, url)
                .putExtra(WebViewActivity.JAVASCRIPT, enableJavaScript)
                .putExtra(WebViewActivity.TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the URL in whichever app handles it, such as the browser.
     */
    public static void openExternalLink(Context context, String url) {
        // If no app handles the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
