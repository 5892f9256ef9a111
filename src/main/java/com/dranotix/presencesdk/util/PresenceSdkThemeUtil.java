package com.dranotix.presencesdk.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * The theme follows the branding colour: dark text on a light branding colour, white text on a dark one.
 */
public final class PresenceSdkThemeUtil {

    public enum Theme {
        LIGHT(Color.BLACK),
        DARK(Color.WHITE);

        // The text colour of the theme.
        public final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    private PresenceSdkThemeUtil() {
    }

    public static Theme getTheme(Context context) {
        // Luminance runs from 0 to 1, and above 0.5 counts as light. White (1.0) gives LIGHT with
        // black text; black (0.0) gives DARK.
        return ColorUtils.calculateLuminance(PresenceSdkBrandingColor.getBrandingColor(context)) > 0.5
                ? Theme.LIGHT : Theme.DARK;
    }
}
