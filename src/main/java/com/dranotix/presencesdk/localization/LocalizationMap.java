package com.dranotix.presencesdk.localization;

import java.util.Map;

public class LocalizationMap {
    private final Map<String, String> translations;

    public LocalizationMap(Map<String, String> translations) {
        // The map is kept as given, not copied, so later changes to it show through.
        this.translations = translations;
    }

    /**
     * The translation of the text, or the text itself when it has none.
     */
    public String getString(String text) {
        String translation = translations.get(text);
        return translation != null ? translation : text;
    }
}
