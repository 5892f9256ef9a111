/*
 * Builds a bare web view screen from its intent extras: the URL to load, whether JavaScript may
 * run, and an optional title.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's own web view screen, opened through UiUtil.openInternalWebview.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String URL = "url";
    public static final String JAVASCRIPT = "javascript";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, pages the user navigates to load inside this view rather
        // than in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(JAVASCRIPT, false));
        setContentView(webView);
        // Without a title extra, the activity keeps its default title.
        if (getIntent().getStringExtra(TITLE) != null) {
            setTitle(getIntent().getStringExtra(TITLE));
        }
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
