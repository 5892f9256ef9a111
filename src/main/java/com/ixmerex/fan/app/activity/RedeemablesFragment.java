/*
 * A More-menu screen titled with its offers string, using DrawerActivity's plain layout.
 */
package com.ixmerex.fan.app.activity;

import com.ixmerex.fan.app.R;

public class RedeemablesFragment extends DrawerActivity {

    @Override
    protected int title() {
        return R.string.my_gameday_offers;
    }
}
