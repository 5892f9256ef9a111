/*
 * Records analytics events and page views as text lines. Each line is written to Android's log and
 * appended to an in-memory list, which getLog joins for diagnostic feedback.
 */
package com.ixmerex.fan.service;

import android.util.Log;

import com.ixmerex.fan.model.realm.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: each event goes to the app's log, which is kept so that
 * diagnostic feedback can send it along.
 */
public final class RemoteLogger {
    private static final String TAG = "RemoteLogger";
    /**
     * This list grows for the life of the process. It is read and written only through the two
     * synchronized static methods.
     */
    private static final List<String> LOG = new ArrayList<>();

    public enum Page {
        feedback_page,
        event_page,
        promotion_page
    }

    public enum RemoteLogEvent {
        my_gameday_offers_tap,
        my_gameday_offers_icon_tap,
        light_show_tap,
        choose_section_tap,
        feedback_tap,
        settings_tap,
        tickets_and_passes_tap,
        submit_feedback,
        promotion_link_tap,
        promotion_body_link_tap
    }

    private RemoteLogger() {
    }

    public static void logEvent(RemoteLogEvent event) {
        log("event " + event);
    }

    public static void logPromotionEvent(RemoteLogEvent event, Promotion promotion, String detail) {
        // The promotion must not be null, since its id is read. A null detail drops the trailing
        // part, giving for example "event promotion_link_tap promotion 7".
        log("event " + event + " promotion " + promotion.getId() + (detail == null ? "" : " " + detail));
    }

    public static void logPageView(Page page) {
        log("page " + page);
    }

    public static void logPageView(String id, Page page) {
        log("page " + page + " " + id);
    }

    public static void logGeneralPageView() {
        log("page view");
    }

    static synchronized String getLog() {
        return String.join("\n", LOG);
    }

    /**
     * This method and getLog synchronize on the class, so no line is added while the log is being
     * joined.
     */
    private static synchronized void log(String line) {
        Log.i(TAG, line);
        LOG.add(line);
    }
}
