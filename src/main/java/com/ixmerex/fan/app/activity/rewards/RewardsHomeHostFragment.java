/*
 * A screen whose only work is to supply the rewards string as its title.
 */
package com.ixmerex.fan.app.activity.rewards;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;

public class RewardsHomeHostFragment extends DrawerActivity {

    @Override
    protected int title() {
        return R.string.rewards;
    }
}
