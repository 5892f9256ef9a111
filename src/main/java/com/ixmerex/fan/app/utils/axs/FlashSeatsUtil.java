/*
 * Through one shared instance, starts the SDK's activity with the configuration's title and client
 * id as extras.
 */
package com.ixmerex.fan.app.utils.axs;

import android.app.Activity;
import android.content.Intent;

import com.axs.sdk.FlashSeatsActivity;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;

/**
 * Opens the FlashSeats SDK for one of the school's FlashSeats accounts.
 */
public final class FlashSeatsUtil {
    /**
     * Created when the class loads; the instance holds no fields, so every caller shares the same
     * one.
     */
    private static final FlashSeatsUtil INSTANCE = new FlashSeatsUtil();

    private FlashSeatsUtil() {
    }

    public static FlashSeatsUtil GetInstance() {
        return INSTANCE;
    }

    public void launchActivity(Activity activity, FlashSeatsConfiguration configuration) {
        Intent intent = new Intent(activity, FlashSeatsActivity.class)
                .putExtra(FlashSeatsActivity.EXTRA_TITLE, configuration.getTitle())
                .putExtra(FlashSeatsActivity.EXTRA_CLIENT_ID, configuration.getClientId());
        activity.startActivity(intent);
    }
}
