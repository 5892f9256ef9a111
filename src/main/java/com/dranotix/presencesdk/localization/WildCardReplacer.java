/*
 * Replaces each "%s" placeholder in a string with one replacement, rejecting null arguments.
 */
package com.dranotix.presencesdk.localization;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class WildCardReplacer {
    private final static String WILD_CARD = "%s";

    public final String replace(String string, String replacement) {
        Intrinsics.checkParameterIsNotNull(string, "string");
        Intrinsics.checkParameterIsNotNull(replacement, "replacement");
        // Case-sensitive, and every match is replaced: "%s of %s" with "2" gives "2 of 2".
        return StringsKt.replace(string, WILD_CARD, replacement, false);
    }
}
