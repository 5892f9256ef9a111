/*
 * Tests of the promotion screen, which shows the stored copy from loaded data first and then asks
 * the backend for details. ChangedBackend.gate holds the details response until counted down, so a
 * test can check the pending state, and ChangedBackend.promotionRequests records each requested id
 * in order. open navigates through navigateToNewScreen and returns once the request is recorded;
 * shown, texts and description read the page, while tap and tapLink report, through started, the
 * next activity intent as class and URL or as action and data.
 */
package com.ixmerex.fan.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerex.fan.app.AppRun;
import com.ixmerex.fan.app.ChangedBackend;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.WebViewActivity;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PromotionFragmentTest {
    /**
     * Base of every URL the tests put into promotion data or expect back from a tap.
     */
    private static final String HOST = "http://127.0.0.1:8765/";
    private NavigationActivity activity;

    @After
    public void stopBackends() {
        // The audio player is static, so it is stopped here to keep playback from one test out of
        // the next.
        AudioPlayer.stop();
        backend.BackendStandIn.stop();
        ChangedBackend.stop();
    }

    @Test
    public void showsTheStoredPromotionThenItsDetails() throws Exception {
        AppRun.startBackend();
        activity = AppRun.launch("PROMOTION", "promo-1");
        // The exclusive content view appears only with the details, so waiting for it means the
        // details have arrived.
        AppRun.idleUntil(() -> shown(R.id.exclusiveContentScrollView)); // the details' exclusive code
        // The expected texts are joined by "|", and "Expires" is followed by two spaces in the
        // expected text.
        assertEquals("Free Hawks Scarf|Expires  " + UiUtil.getDate(1801000000L).getDate() + "|" + HOST + "shop|Hawks Radio|Live game call",
                texts(R.id.promoName, R.id.expirationDate, R.id.merchantUrl, R.id.audioTitle, R.id.audioSubtitle));
        assertTrue(shown(R.id.menu_share));
        assertFalse(shown(R.id.progressBar));
        // Expected to show the ph_promo placeholder drawable.
        assertEquals(R.drawable.ph_promo, shadowOf(((ImageView) activity.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        assertTrue(description().data.contains(">Hawks Shop</a>"));
        assertTrue(ShadowLog.getLogsForTag("RemoteLogger").stream().anyMatch(l -> l.msg.equals("page promotion_page promo-1")));

        // in the app: the merchant link (its _link), body links and STREAMING audio
        assertEquals("WebViewActivity " + HOST + "shop?ref=fan-app", tap(R.id.merchantUrl));
        // A link in the description body also opens in the in-app WebViewActivity.
        assertEquals("WebViewActivity " + HOST + "shop", tapLink("shop"));
        // Robolectric's media player prepares only sources it was told about; this one lasts 1000
        // ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOST + "radio"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.findViewById(R.id.audioContainer).performClick();
        // Tapping the audio row starts playback asynchronously, hence the wait.
        AppRun.idleUntil(AudioPlayer::isPlaying);
    }

    @Test
    public void storedCopyBranchesAndFailedDetails() throws Exception {
        JsonObject data = ChangedBackend.data();
        // Three stored copies: ts with an expiration timestamp, external-browser flags and BROWSER
        // audio; duration with a duration, a plain description and PODCAST audio; plain with no
        // extra fields.
        for (String promotion : new String[]{
                "{'id': 'ts', '_expirationTs': 1800000000, 'url': '" + HOST + "deal', 'urlToExternalBrowser': true, 'htmlLinksToExternalBrowser': true,"
                        + " 'formattedDescription': 'x', 'audio': [{'title': 'Listen', 'url': '" + HOST + "listen', 'sourceType': 'BROWSER'}]}",
                "{'id': 'duration', 'duration': 3600, 'unformattedDescription': 'Plain.', 'audio': [{'sourceType': 'PODCAST'}]}",
                "{'id': 'plain'}"}) {
            data.getAsJsonArray("promotions").add(JsonParser.parseString(promotion));
        }
        ChangedBackend.start(data);
        activity = AppRun.launch(null, null);

        // A fresh latch holds the details response, so the page can be checked while its request
        // is pending.
        ChangedBackend.gate = new CountDownLatch(1);
        open("ts");
        // request pending
        assertFalse(shown(R.id.progressBar));
        // No toast may show while the request is held.
        assertEquals(0, ShadowToast.shownToastCount());
        ChangedBackend.gate.countDown();
        // Releasing the gate lets the details request for ts fail, which shows one toast.
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Unable to refresh this promotion.", ShadowToast.getTextOfLatestToast());
        // After the failure the stored copy stays, with the expiration taken from _expirationTs.
        assertEquals("Expires  " + UiUtil.getDate(1800000000L).getDate() + "|Listen", texts(R.id.expirationDate, R.id.audioTitle));
        assertTrue(shown(R.id.audioContainer));
        // The share item shows only with details, which ts never got.
        assertFalse(shown(R.id.menu_share));
        // BROWSER audio opens in the app, while the two external-browser flags send the merchant
        // link and body links out as VIEW intents.
        assertEquals("WebViewActivity " + HOST + "listen", tap(R.id.audioContainer));
        assertEquals("android.intent.action.VIEW " + HOST + "deal", tap(R.id.merchantUrl));
        assertEquals("android.intent.action.VIEW " + HOST + "more", tapLink("more"));

        open("duration");
        // The expected date and the unformatted description are joined with "|" to compare in one
        // assert.
        assertEquals("Expires  " + UiUtil.getDate(3155760000L).getDate() + "|Plain.", texts(R.id.expirationDate) + "|" + description().data);
        assertFalse(shown(R.id.audioContainer));
        assertFalse(shown(R.id.merchantUrlContainer));

        open("plain");
        // With no expiration, audio or image in the stored copy, each of those views is hidden.
        assertFalse(shown(R.id.expirationDate));
        assertFalse(shown(R.id.audioContainer));
        assertFalse(shown(R.id.image));

        // left before its details fail
        ChangedBackend.gate = new CountDownLatch(1);
        // Going back while the details are held means their failure arrives after the page is
        // gone; the sleeps and idle let it land.
        open("ts");
        activity.onBackPressed();
        ChangedBackend.gate.countDown();
        Thread.sleep(300);
        AppRun.idleUntil(() -> true);
        Thread.sleep(300);
        // back on "plain", whose page asks no more
        assertEquals(List.of("ts", "duration", "plain", "ts"), ChangedBackend.promotionRequests);
    }

    @Test
    public void withoutAStoredCopyTheSpinnerShowsUntilTheDetails() throws Exception {
        JsonObject data = ChangedBackend.data();
        // Details exist only for promo-3, with no stored copy for it or for unknown.
        data.getAsJsonObject("promotionDetails").add("promo-3", JsonParser.parseString("{'id': 'promo-3', 'name': 'Season Pass'}"));
        ChangedBackend.start(data);
        activity = AppRun.launch(null, null);

        ChangedBackend.gate = new CountDownLatch(1);
        open("unknown");
        // With no stored copy the spinner shows and the name stays empty until the response.
        assertTrue(shown(R.id.progressBar));
        assertEquals("", texts(R.id.promoName));
        ChangedBackend.gate.countDown();
        AppRun.idleUntil(() -> !shown(R.id.progressBar));
        // An unknown id ends the spinner without a toast.
        assertEquals(0, ShadowToast.shownToastCount());

        ChangedBackend.gate = new CountDownLatch(1);
        open("promo-3");
        assertTrue(shown(R.id.progressBar));
        assertEquals("", texts(R.id.promoName));
        ChangedBackend.gate.countDown();
        AppRun.idleUntil(() -> texts(R.id.promoName).equals("Season Pass"));
        assertFalse(shown(R.id.progressBar));
        // Each open asked for its details exactly once.
        assertEquals(List.of("unknown", "promo-3"), ChangedBackend.promotionRequests);
    }

    /** Opens the promotion as the start does for view type PROMOTION, until it asks for details. */
    private void open(String id) {
        AppContext appContext = new AppContext();
        appContext.setViewType(ViewType.PROMOTION);
        appContext.setId(id);
        activity.navigateToNewScreen(appContext, ContentActivity.class);
        // Returns once the request is recorded; the gate may still hold the response.
        AppRun.idleUntil(() -> ChangedBackend.promotionRequests.contains(id));
    }

    private boolean shown(int id) {
        View view = activity.findViewById(id);
        // A view missing from the layout counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private String texts(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The "|" goes only between texts, so one id gives its text alone.
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL description() {
        // Reads the last HTML loaded into the description WebView, as recorded by its shadow.
        return shadowOf((WebView) activity.findViewById(R.id.rich_description)).getLastLoadDataWithBaseURL();
    }

    /** Taps the view; returns what it opened. */
    private String tap(int id) {
        activity.findViewById(id).performClick();
        return started();
    }

    /** Taps a description link to HOST + path; returns what it opened. */
    private String tapLink(String path) {
        WebView description = activity.findViewById(R.id.rich_description);
        // Calls the page's WebViewClient as a link tap in the WebView would.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, HOST + path);
        return started();
    }

    private String started() {
        // Reads and consumes the next started intent, so each tap's intent is read once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent() != null
                ? intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(WebViewActivity.URL)
                : intent.getAction() + " " + intent.getDataString();
    }
}
