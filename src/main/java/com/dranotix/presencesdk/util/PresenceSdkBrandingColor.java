/*
 * Reads the branding and ticket colours as ints from ConfigManager's preferences under their keys,
 * and falls back to colour resources when none is stored.
 */
package com.dranotix.presencesdk.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.login.ConfigManager;

/**
 * The configured branding and ticket colours; each has its own default colour.
 */
public final class PresenceSdkBrandingColor {
    private PresenceSdkBrandingColor() {
    }

    public static int getBrandingColor(Context context) {
        // The default is resolved from resources on every call, even when a stored colour exists.
        return ConfigManager.preferences(context).getInt(ConfigManager.KEY_BRANDING_COLOR,
                ContextCompat.getColor(context, R.color.presence_sdk_default_branding));
    }

    public static int getTicketColor(Context context) {
        return ConfigManager.preferences(context).getInt(ConfigManager.KEY_TICKET_COLOR,
                ContextCompat.getColor(context, R.color.presence_sdk_default_ticket));
    }
}
