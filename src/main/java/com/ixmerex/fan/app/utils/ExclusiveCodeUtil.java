/*
 * Renders a promotion's exclusive code as a single formatted text view inside a container, and
 * shows or hides the surrounding scroll view to match.
 */
package com.ixmerex.fan.app.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Promotion;
import com.google.common.base.Strings;

public final class ExclusiveCodeUtil {

    private ExclusiveCodeUtil() {
    }

    /**
     * Shows the promotion's exclusive code in the container, or hides the container's scroll view
     * when the promotion has none.
     */
    public static void handleExclusiveCode(Activity activity, LinearLayout container, Promotion promotion, ScrollView scrollView) {
        // Clearing first means a repeat call on the same container replaces the old code rather
        // than adding a second one, and leaves the container empty when the code is gone.
        container.removeAllViews();
        if (Strings.isNullOrEmpty(promotion.getExclusiveCode())) {
            scrollView.setVisibility(View.GONE);
            return;
        }
        TextView code = new TextView(activity);
        code.setText(activity.getString(R.string.exclusive_code, promotion.getExclusiveCode()));
        container.addView(code);
        scrollView.setVisibility(View.VISIBLE);
    }
}
