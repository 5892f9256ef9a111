package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.webkit.WebViewClient;

import com.ixmerex.fan.app.R;

/**
 * Web view content in the app's style.
 */
public class StyledWebViewClient extends WebViewClient {

    /**
     * Wraps an HTML fragment in a page with the app's font, text colour and background.
     */
    public static String wrapWithHTML(Context context, String html) {
        // The mask drops the alpha byte so the colour prints as six hex digits, e.g. 0x80123456
        // becomes #123456.
        String text = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.general_text, null));
        String background = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.general_bg, null));
        // The fragment goes in unescaped, so it must already be HTML.
        return "<html><head><meta charset=\"utf-8\"><style>body{font-family:sans-serif;color:" + text
                + ";background-color:" + background + ";}</style></head><body>" + html + "</body></html>";
    }
}
