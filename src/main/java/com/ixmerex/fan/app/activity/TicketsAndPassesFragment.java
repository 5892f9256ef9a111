package com.ixmerex.fan.app.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the school's ticketing services when it has more than one, titled by its "title" argument.
 */
public class TicketsAndPassesFragment extends DrawerActivity {

    @Override
    protected int title() {
        return 0;
    }

    @Override
    protected void setupToolbar() {
        ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
    }
}
