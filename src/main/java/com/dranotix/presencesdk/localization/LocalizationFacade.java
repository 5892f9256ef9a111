package com.dranotix.presencesdk.localization;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SDK's localization from the translations it holds in its preferences
 * (key: the default text, value: the text shown instead).
 */
public class LocalizationFacade {
    public static final String PREFERENCES = "presence_sdk_localization";

    private final Context context;

    public LocalizationFacade(Context context) {
        this.context = context;
    }

    public LocalizationMap buildLocalization() {
        Map<String, String> translations = new HashMap<>();
        // Values of any stored type become text through String.valueOf, so a stored int 5 becomes
        // "5".
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getAll().entrySet()) {
            translations.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // This is a snapshot; later preference changes need a new build.
        return new LocalizationMap(translations);
    }
}
