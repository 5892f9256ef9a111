/*
 * Opens the upgrade page for the stored path and context once CookieManager reports on the cookie
 * write.
 */
package com.dranotix.presencesdk.orderupgrade;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import org.jetbrains.annotations.NotNull;

final class CookieCallback implements ValueCallback<Boolean> {
    final OrderUpgrade upgrade;
    final String path;
    final Context context;

    CookieCallback(CookieManager manager, OrderUpgrade upgrade, String cookieString, String path, @NotNull Context context) {
        this.upgrade = upgrade;
        this.path = path;
        this.context = context;
    }

    @Override
    public final void onReceiveValue(Boolean receivedValue) {
        // The boolean result is ignored, so the page opens whether or not the cookie was stored.
        upgrade.openUpgradeUri(path, context);
    }
}
