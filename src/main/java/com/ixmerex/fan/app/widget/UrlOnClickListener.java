package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.view.View;

import com.ixmerex.fan.app.service.UiUtil;

/**
 * Opens a URL in the app's web view when its view is tapped.
 */
public class UrlOnClickListener implements View.OnClickListener {
    protected final Context context;
    protected final String url;

    public UrlOnClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The tapped view is ignored; every tap opens the URL given at construction.
        UiUtil.openInternalWebview(context, url);
    }
}
