package com.ixmerex.fan.app.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen a More row opens when the school has more than one ticketing service; it shows its "title" argument.
 */
public class TicketsAndPassesFragment extends DrawerActivity {

    @Override
    protected int title() {
        // There is no title resource here. The title comes from the "title" argument, which
        // setupToolbar puts on the bar.
        return 0;
    }

    @Override
    protected void setupToolbar() {
        ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
    }
}
