/*
 * A screen whose only work is to supply the FAQ string as its title.
 */
package com.ixmerex.fan.app.activity.faq;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.DrawerActivity;

public class FaqFragment extends DrawerActivity {

    @Override
    protected int title() {
        return R.string.faq;
    }
}
