/*
 * Reads the SDK's configuration from one private preferences file, whose name and keys other
 * classes also use to write or read values directly (PresenceSDK.setConfig stores the key and team
 * name, PresenceSdkBrandingColor reads the colours). getInstance builds a new object on each call.
 * The two modern-accounts flags are copied in the constructor, so a later write shows only in a
 * new instance, while the getters read the preferences on each call. A missing key falls back to a
 * fixed default.
 */
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's configuration, read from its preferences; PresenceSDK.setConfig writes the consumer key
 * and team name, the flags keep their defaults unless stored otherwise.
 */
public class ConfigManager {
    public static final String PREFERENCES = "presence_sdk_config";
    public static final String KEY_CONSUMER_KEY = "consumer_key";
    public static final String KEY_TEAM_DISPLAY_NAME = "team_display_name";
    public static final String KEY_QUICK_LOGIN = "quick_login";
    public static final String KEY_DISABLE_QUICK_LOGIN = "disable_quick_login";
    public static final String KEY_AUTO_QUICK_LOGIN = "auto_quick_login";
    public static final String KEY_HOST_MODERN_ACCOUNTS = "host_modern_accounts";
    public static final String KEY_ARCHTICS_MODERN_ACCOUNTS = "archtics_modern_accounts";
    public static final String KEY_BRANDING_COLOR = "branding_color";
    public static final String KEY_TICKET_COLOR = "ticket_color";

    /**
     * Public and mutable. PresenceSDK.start picks the HOST backend when this is true, and ARCHTICS
     * otherwise.
     */
    public boolean mHostLoginModernAccountsEnabled;
    public boolean mArchticsLoginModernAccountsEnabled;
    private final SharedPreferences preferences;

    private ConfigManager(Context context) {
        preferences = preferences(context);
        // HOST defaults to enabled and Archtics to disabled, so on a fresh install start uses
        // HOST.
        mHostLoginModernAccountsEnabled = preferences.getBoolean(KEY_HOST_MODERN_ACCOUNTS, true);
        mArchticsLoginModernAccountsEnabled = preferences.getBoolean(KEY_ARCHTICS_MODERN_ACCOUNTS, false);
    }

    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean getQuickLogin() {
        return preferences.getBoolean(KEY_QUICK_LOGIN, true);
    }

    public boolean getDisableQuickLogin() {
        return preferences.getBoolean(KEY_DISABLE_QUICK_LOGIN, false);
    }

    public boolean getAutoQuickLogin() {
        return preferences.getBoolean(KEY_AUTO_QUICK_LOGIN, false);
    }

    /**
     * Empty string, not null, until setConfig has stored a value.
     */
    public String getTeamDisplayName() {
        return preferences.getString(KEY_TEAM_DISPLAY_NAME, "");
    }

    public String getConsumerKey() {
        return preferences.getString(KEY_CONSUMER_KEY, "");
    }
}
