package com.ixmerex.fan.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotix.presencesdk.PresenceSDK;
import com.ixmerex.fan.app.R;

/**
 * Ticket integration screen: hands the consumer key and name to the presence SDK and starts it here.
 */
public class TicketmasterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketmaster);
        PresenceSDK presenceSDK = PresenceSDK.getPresenceSDK(this);
        // The SDK is configured on every creation, including a recreation after a configuration
        // change.
        presenceSDK.setConfig(getIntent().getStringExtra("ticketmaster_consumer_key"),
                getIntent().getStringExtra("ticketmaster_name"));
        // The SDK is started only on first creation, so a recreated activity never starts it a
        // second time.
        if (savedInstanceState == null) {
            presenceSDK.start(this, R.id.ticketmaster_container);
        }
    }
}
