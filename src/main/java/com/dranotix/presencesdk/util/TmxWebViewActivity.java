package com.dranotix.presencesdk.util;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranotix.presencesdk.base.TmxBaseActivity;

/**
 * The SDK's web view screen: shows the page of its "url" extra; links open inside it.
 */
public class TmxWebViewActivity extends TmxBaseActivity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a client, tapped links would leave for an outside browser; this default client
        // keeps them in the view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
