// Stand-in for the FlashSeats ticketing SDK's screen: it shows the account it was opened for and
// holds no tickets.
package com.axs.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FlashSeatsActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CLIENT_ID = "client_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("FlashSeats: " + getIntent().getStringExtra(EXTRA_TITLE) + " (" + getIntent().getStringExtra(EXTRA_CLIENT_ID) + ")");
        setContentView(text);
    }
}
