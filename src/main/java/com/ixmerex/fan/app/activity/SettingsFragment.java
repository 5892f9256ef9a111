/*
 * A screen whose only work is to supply the settings string as its title.
 */
package com.ixmerex.fan.app.activity;

import com.ixmerex.fan.app.R;

public class SettingsFragment extends DrawerActivity {

    @Override
    protected int title() {
        return R.string.settings;
    }
}
