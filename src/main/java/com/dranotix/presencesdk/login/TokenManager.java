package com.dranotix.presencesdk.login;

import android.content.Context;

/**
 * The access tokens saved per backend (key: the backend's name).
 */
public class TokenManager {
    public static final String PREFERENCES = "presence_sdk_tokens";

    private final Context context;

    private TokenManager(Context context) {
        // Holds the application context, not the caller's activity.
        this.context = context.getApplicationContext();
    }

    public static TokenManager getInstance(Context context) {
        return new TokenManager(context);
    }

    /**
     * The saved token of the backend, or null.
     */
    public String getAccessToken(TMLoginApi.BackendName backendName) {
        // The key is backendName.name(), for example "HOST"; a null backendName throws
        // NullPointerException.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(backendName.name(), null);
    }
}
