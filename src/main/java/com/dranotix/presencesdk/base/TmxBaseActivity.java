package com.dranotix.presencesdk.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens; SDK fragments such as the resale view are hosted in it.
 */
public class TmxBaseActivity extends AppCompatActivity {
}
