package com.ixmerex.fan.app.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the rewards sign-in: it signs nobody in and only reads the profile saved on this
 * device, if any.
 */
public final class AccountManager {
    private final SharedPreferences preferences;

    private AccountManager(Context context) {
        // Uses the application context, so no activity is held.
        preferences = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * A view of the saved profile; it holds no state of its own.
     */
    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    /**
     * The signed-in profile, or null when nobody is signed in.
     */
    public Profile getProfile() {
        String email = preferences.getString("email", null);
        // A missing "email" entry means signed out; any stored email makes a profile.
        return email == null ? null : new Profile(email);
    }

    /**
     * Built only by getProfile; its email is fixed once made.
     */
    public static class Profile {
        private final String email;

        Profile(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }
}
