package com.ixmerex.fan.app.activity;

import android.app.Activity;

import com.ixmerex.fan.app.R;

/**
 * The map screen, for schools without a map page.
 */
public class MapHostFragment extends DrawerActivity {

    public static void launch(Activity activity) {
        // Needs a NavigationActivity, because DrawerActivity.launch casts to one.
        launch(activity, MapHostFragment.class);
    }

    @Override
    protected int title() {
        return R.string.maps;
    }
}
