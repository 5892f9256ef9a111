package com.dranotix.presencesdk.login;

import android.os.Bundle;
import android.widget.TextView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.base.TmxBaseActivity;

/**
 * Sign-in: a plain stand-in. It only says which backend it would sign in to; no sign-in happens.
 */
public class ModernAccountsLoginActivity extends TmxBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        // Without a "backend" extra the text shows "null", because String.valueOf turns the
        // missing extra into that word.
        message.setText(getString(R.string.presence_sdk_sign_in_stand_in,
                String.valueOf(getIntent().getSerializableExtra("backend")),
                ConfigManager.getInstance(this).getConsumerKey()));
        setContentView(message);
    }
}
