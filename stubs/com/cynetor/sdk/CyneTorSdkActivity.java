// Stand-in for the CyneTor ordering SDK's screen: it shows which destination was opened.
package com.cynetor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CyneTorSdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("CyneTor: " + getIntent().getStringExtra("destination"));
        setContentView(text);
    }
}
