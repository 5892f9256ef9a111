package com.ixmerex.fan.app.navigation;

/**
 * A screen that wants to see the back press before the activity handles it.
 */
public interface OnBackPressedFragment {

    /**
     * @return true when the screen has consumed the back press
     */
    boolean onBackPressed();
}
