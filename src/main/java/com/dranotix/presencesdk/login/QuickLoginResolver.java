/*
 * Decides from the configuration whether quick login applies: quick login must be on and not
 * disabled, and modern accounts must be enabled for at least one backend.
 */
package com.dranotix.presencesdk.login;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class QuickLoginResolver {
    private final Context context;

    public QuickLoginResolver(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public final boolean isQuickLoginAndModernAccounts() {
        ConfigManager configManager = ConfigManager.getInstance(this.context);
        Intrinsics.checkExpressionValueIsNotNull(configManager, "configManager");
        boolean quickLoginEnabled = configManager.getQuickLogin();
        boolean quickLoginDisabled = configManager.getDisableQuickLogin();
        boolean hostModernAccounts = configManager.mHostLoginModernAccountsEnabled;
        boolean archticsModernAccounts = configManager.mArchticsLoginModernAccountsEnabled;
        // Both quick-login flags count: getQuickLogin true with getDisableQuickLogin also true
        // still gives false.
        return (hostModernAccounts || archticsModernAccounts) && quickLoginEnabled && !quickLoginDisabled;
    }
}
