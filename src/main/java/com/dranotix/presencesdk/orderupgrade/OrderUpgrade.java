/*
 * Opens the order upgrade page in the SDK web view, first setting an "amsotc" cookie that carries
 * the user's access token when one exists. openOrderUpgradeWebView takes the HOST token and falls
 * back to ARCHTICS. It builds the cookie and then calls openUpgradeUri, either directly or through
 * CookieCallback after the cookie is set. openUpgradeUri appends an optional path to the base
 * host.
 */
package com.dranotix.presencesdk.orderupgrade;

import android.content.Context;
import android.webkit.CookieManager;

import com.dranotix.presencesdk.TmxGlobalConstants;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.util.TmxWebUriHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderUpgrade {

    /**
     * Produces a single cookie pair: token "abc" gives "amsotc=abc;".
     */
    private final String buildCookieString(String accessToken) {
        StringBuilder builder = new StringBuilder();
        builder.append("amsotc=" + accessToken + ";");
        return builder.toString();
    }

    final void openUpgradeUri(String path, Context context) {
        String base = TmxGlobalConstants.HOST_AM_TICKETMASTER;
        // A blank path counts as absent, so "  " opens the bare host instead of the host plus
        // spaces.
        if (path != null && StringsKt.isBlank(path)) {
            path = null;
        }
        if (path != null) {
            base = base.concat(path);
        }
        // In the SDK's web view, which shares the cookie set by openOrderUpgradeWebView.
        TmxWebUriHelper.openWebUriWebView(context, base);
    }

    public final void openOrderUpgradeWebView(@NotNull Context context, @Nullable String path) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        String token = TokenManager.getInstance(context).getAccessToken(TMLoginApi.BackendName.HOST);
        // A blank token is treated as missing, so a blank HOST token still falls back to ARCHTICS.
        if (token != null && StringsKt.isBlank(token)) {
            token = null;
        }
        if (token == null) {
            token = TokenManager.getInstance(context).getAccessToken(TMLoginApi.BackendName.ARCHTICS);
        }
        if (token != null && StringsKt.isBlank(token)) {
            token = null;
        }
        // With no usable token the cookie string ends up empty and the page opens with no cookie
        // set.
        String cookieString = token != null ? buildCookieString(token) : null;
        if (cookieString == null) {
            cookieString = "";
        }

        CookieManager cookieManager = CookieManager.getInstance();

        if (!StringsKt.isBlank(cookieString)) {
            // The page is opened from the callback so the cookie is set before the web view loads;
            // flush writes it to storage.
            cookieManager.setCookie(TmxGlobalConstants.HOST_AM_TICKETMASTER, cookieString, new CookieCallback(cookieManager, this, cookieString, path, context));
            cookieManager.flush();
        } else {
            openUpgradeUri(path, context);
        }
    }
}
