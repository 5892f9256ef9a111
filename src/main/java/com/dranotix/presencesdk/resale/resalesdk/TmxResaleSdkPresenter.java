/*
 * Loads the resale page of the model's order into a WebView that it adds to the view's root, so
 * that root must be a ViewGroup. setView must be called before start, and the view's layout must
 * already exist, because start calls requireView.
 */
package com.dranotix.presencesdk.resale.resalesdk;

import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranotix.presencesdk.TmxGlobalConstants;
import com.dranotix.presencesdk.base.TmxBaseActivity;

/**
 * Opens the resale page of the model's order in the view, signed in by the HOST token cookie
 * when there is one.
 */
public class TmxResaleSdkPresenter {
    private final TmxResaleSdkModel model;
    private TmxResaleSdkView view;

    public TmxResaleSdkPresenter(TmxResaleSdkModel model) {
        this.model = model;
    }

    public void setView(TmxResaleSdkView view) {
        this.view = view;
    }

    public void start(TmxBaseActivity activity) {
        String token = model.getAccessToken();
        if (token != null) {
            // The token goes into the amsotc cookie for the host, so the page load below sends it.
            // With no token, no cookie is set.
            CookieManager.getInstance().setCookie(TmxGlobalConstants.HOST_AM_TICKETMASTER, "amsotc=" + token + ";");
        }
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) view.requireView()).addView(webView);
        // Example: order id 42 gives the host followed by resale/42, since the host already ends
        // with a slash.
        webView.loadUrl(TmxGlobalConstants.HOST_AM_TICKETMASTER + "resale/" + model.getOrderId());
    }
}
