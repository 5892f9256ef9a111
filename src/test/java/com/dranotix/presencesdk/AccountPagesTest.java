/*
 * Checks the two web pages opened from stored login tokens. The order upgrade page and the resale
 * dialog both load URLs under HOST and set a cookie on HOST from the host token, or from the
 * archtics token when the host one is blank. The resale dialog also reads order ids from a JSON
 * file in the app's files directory.
 */
package com.dranotix.presencesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dranotix.presencesdk.base.TmxBaseActivity;
import com.dranotix.presencesdk.common.TmxSpecificSeatSelectionView.TicketOperation;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.orderupgrade.OrderUpgrade;
import com.dranotix.presencesdk.resale.TmxResaleDialogView;
import com.dranotix.presencesdk.util.TmxWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private static final String HOST = TmxGlobalConstants.HOST_AM_TICKETMASTER;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Commits synchronously and clears all cookies, so each case sees only the cookie its own
     * tokens produce.
     */
    private void tokens(String host, String archtics) {
        app.getSharedPreferences(TokenManager.PREFERENCES, 0).edit().putString("HOST", host).putString("ARCHTICS", archtics).commit();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Returns the URL extra of the started web view activity after checking the activity's class.
     */
    private String upgrade(String path) {
        new OrderUpgrade().openOrderUpgradeWebView(app, path);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TmxWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(TmxWebViewActivity.EXTRA_URL);
    }

    @Test
    public void orderUpgradeCookieFromHostElseArchticsThenPage() {
        tokens("h1", "a1");
        assertEquals(HOST + "upgrade/1", upgrade("upgrade/1"));
        assertEquals("amsotc=h1", CookieManager.getInstance().getCookie(HOST));
        tokens("  ", "a1");
        // A blank host token falls back to the archtics one, and a blank path yields the bare HOST
        // with nothing appended.
        assertEquals(HOST, upgrade(" "));
        assertEquals("amsotc=a1", CookieManager.getInstance().getCookie(HOST));
        tokens(null, null);
        assertEquals(HOST + "upgrade/2", upgrade("upgrade/2"));
        // With neither token stored, no cookie is set at all.
        assertNull(CookieManager.getInstance().getCookie(HOST));
    }

    private ViewGroup resale(String file) {
        // Builds a fresh activity on each call. The returned view is the dialog's first child
        // fragment view, whose first child is the WebView.
        TmxBaseActivity activity = Robolectric.buildActivity(TmxBaseActivity.class).setup().get();
        TmxResaleDialogView dialog = TmxResaleDialogView.newInstance(file, TicketOperation.RESALE);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();
        return (ViewGroup) dialog.getChildFragmentManager().getFragments().get(0).requireView();
    }

    @Test
    public void resaleViewOpensFirstOrderWithHostToken() throws Exception {
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "tickets.json"))) {
            w.write("[{\"order_id\":\"ord-7\"},{\"order_id\":\"ord-8\"}]");
        }
        tokens("h1", "a1");
        WebView web = (WebView) resale("tickets.json").getChildAt(0);
        // Only the first of the two orders is used.
        assertEquals(HOST + "resale/ord-7", shadowOf(web).getLastLoadedUrl());
        assertEquals("amsotc=h1", CookieManager.getInstance().getCookie(HOST));
        // A missing file still opens the resale page, with no order id after the slash.
        assertEquals(HOST + "resale/", shadowOf((WebView) resale("none.json").getChildAt(0)).getLastLoadedUrl());
    }
}
