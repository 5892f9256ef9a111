/*
 * Each public check asks the private helper whether one fixed key appears in the school's feature
 * list. The helper returns false for a null school or a null list, so callers need not check for
 * either.
 */
package com.ixmerex.fan.app.utils;

import com.ixmerex.fan.model.realm.School;

/**
 * Tells which features the school has turned on: those whose keys it lists. Without a school no
 * feature is on.
 */
public final class EnabledFeaturesUtil {

    private EnabledFeaturesUtil() {
    }

    public static boolean isTicketingEnabled(School school) {
        return isEnabled(school, "ticketing");
    }

    public static boolean isTicketmasterEnabled(School school) {
        return isEnabled(school, "ticketmaster");
    }

    public static boolean isFlashSeatsEnabled(School school) {
        return isEnabled(school, "flashSeats");
    }

    public static boolean isHomeTownTicketingEnabled(School school) {
        return isEnabled(school, "homeTownTicketing");
    }

    public static boolean isCyneTorEnabled(School school) {
        return isEnabled(school, "cyneTor");
    }

    public static boolean isCueEnabled(School school) {
        return isEnabled(school, "cue");
    }

    /**
     * The key checked here is "maps", in the plural.
     */
    public static boolean isMapEnabled(School school) {
        return isEnabled(school, "maps");
    }

    public static boolean isOnDemandVideoEnabled(School school) {
        return isEnabled(school, "onDemandVideo");
    }

    public static boolean isNewsEnabled(School school) {
        return isEnabled(school, "news");
    }

    public static boolean isRewardsEnabled(School school) {
        return isEnabled(school, "rewards");
    }

    public static boolean isAffiliationsEnabled(School school) {
        return isEnabled(school, "affiliations");
    }

    /**
     * The && checks stop at the first false, so getFeatures is never called on a null school and
     * contains is never called on a null list.
     */
    private static boolean isEnabled(School school, String feature) {
        return school != null && school.getFeatures() != null && school.getFeatures().contains(feature);
    }
}
