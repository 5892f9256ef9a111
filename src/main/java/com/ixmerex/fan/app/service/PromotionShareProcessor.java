/*
 * Shares a promotion as plain text through the system chooser, using the promotion name as both
 * the subject and the chooser title.
 */
package com.ixmerex.fan.app.service;

import android.app.Activity;
import android.content.Intent;

import com.ixmerex.fan.model.realm.Promotion;
import com.google.common.base.Strings;

public final class PromotionShareProcessor {

    private PromotionShareProcessor() {
    }

    /**
     * Lets the user share the promotion's name and link with another app.
     */
    public static void shareOther(Activity activity, Promotion promotion) {
        // The URL is added after a space only when it is present: a promotion named "Sale" with
        // link L gives "Sale L", and with no link gives just "Sale".
        String text = promotion.getName() + (Strings.isNullOrEmpty(promotion.getUrl()) ? "" : " " + promotion.getUrl());
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, promotion.getName())
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, promotion.getName()));
    }
}
