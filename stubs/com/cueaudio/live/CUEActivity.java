// Stand-in for the Cue light show SDK's screen: it shows the api key it was started with and
// plays no light show.
package com.cueaudio.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CUEActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Cue light show, api key " + getIntent().getStringExtra("arg:api_key"));
        setContentView(text);
    }
}
