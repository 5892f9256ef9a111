package com.dranotix.presencesdk;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.ModernAccountsLoginActivity;
import com.dranotix.presencesdk.login.QuickLoginResolver;
import com.dranotix.presencesdk.login.QuickModernAccountsLoginFragment;
import com.dranotix.presencesdk.login.TMLoginApi;

/**
 * Entry point of the SDK: the host app configures it and starts it in one of its containers.
 * Its settings live in ConfigManager's preferences, so every instance sees the same configuration.
 */
public final class PresenceSDK {
    private static final String VERSION_NUMBER = "1.0.0";

    private final Context context;

    private PresenceSDK(Context context) {
        // Keeps the application context, so the SDK holds no reference to the caller's activity.
        this.context = context.getApplicationContext();
    }

    public static PresenceSDK getPresenceSDK(Context context) {
        return new PresenceSDK(context);
    }

    public String getVersionNumber() {
        return VERSION_NUMBER;
    }

    /**
     * Stores the consumer key and the team name the login screens show.
     */
    public void setConfig(String consumerKey, String teamDisplayName) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        ConfigManager.preferences(context).edit()
                .putString(ConfigManager.KEY_CONSUMER_KEY, consumerKey)
                .putString(ConfigManager.KEY_TEAM_DISPLAY_NAME, teamDisplayName)
                .apply();
    }

    /**
     * Shows the quick login screen in the container when it applies, else opens the sign-in screen.
     * The backend is HOST when modern accounts are on for HOST, else ARCHTICS.
     */
    public void start(FragmentActivity activity, int containerId) {
        ConfigManager configManager = ConfigManager.getInstance(activity);
        // The flag defaults to true, so the backend is HOST unless false was stored.
        TMLoginApi.BackendName backend = configManager.mHostLoginModernAccountsEnabled
                ? TMLoginApi.BackendName.HOST : TMLoginApi.BackendName.ARCHTICS;
        if (new QuickLoginResolver(activity).isQuickLoginAndModernAccounts()) {
            // replace removes whatever fragment is in the container. commit throws if the
            // activity's state has already been saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(containerId, QuickModernAccountsLoginFragment.Companion.newInstance(backend))
                    .commit();
        } else {
            Intent intent = new Intent(activity, ModernAccountsLoginActivity.class);
            // BackendName is an enum, so it travels as a Serializable under "backend", the key the
            // sign-in screen reads.
            intent.putExtra("backend", backend);
            activity.startActivity(intent);
        }
    }
}
