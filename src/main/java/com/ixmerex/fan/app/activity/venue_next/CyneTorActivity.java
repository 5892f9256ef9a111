/*
 * Passes its destination extra to the SDK's open call, then closes itself straight away.
 */
package com.ixmerex.fan.app.activity.venue_next;

import android.app.Activity;
import android.os.Bundle;

import com.cynetor.sdk.CyneTor;

/**
 * Opens the CyneTor SDK at the destination of its VENUE_NEXT_DESTINATION extra.
 */
public class CyneTorActivity extends Activity {
    public static final String VENUE_NEXT_DESTINATION = "venue_next_destination";
    public static final String MY_ORDERS = "my_orders";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CyneTor.open(this, getIntent().getStringExtra(VENUE_NEXT_DESTINATION));
        // Without finish, this empty activity would stay behind whatever the SDK opens.
        finish();
    }
}
