/*
 * Launches the host activity with a consumer key and a name extra, then inspects the quick login
 * fragment it places in its container. Settings are committed to the ConfigManager preferences
 * before each open(), which builds a new activity, so every case sees them. The tests cover the
 * localised texts filled with the name, the help link, which login backend sign-in starts, the
 * button, border and fill colours, hiding of a blank body, auto login and the resolver's rules for
 * showing the screen.
 */
package com.dranotix.presencesdk;

import static com.dranotix.presencesdk.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.ModernAccountsLoginActivity;
import com.dranotix.presencesdk.login.QuickLoginResolver;
import com.dranotix.presencesdk.login.QuickModernAccountsLoginFragment;
import com.dranotix.presencesdk.login.TMLoginApi.BackendName;
import com.dranotix.presencesdk.localization.LocalizationFacade;
import com.dranotix.presencesdk.util.TmxWebViewActivity;
import com.ixmerex.fan.app.activity.TicketmasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowGradientDrawable;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences config = ConfigManager.preferences(app);
    private ActivityController<TicketmasterActivity> controller;
    private TicketmasterActivity activity;

    // Starts the screen as the More row does; the quick login view, or null when it is not shown.
    private View open() {
        Intent intent = new Intent(app, TicketmasterActivity.class)
                .putExtra("ticketmaster_consumer_key", "ck-1").putExtra("ticketmaster_name", "Tigers");
        // setup() takes the activity through create, start and resume, so the fragment and its
        // view exist on return.
        controller = Robolectric.buildActivity(TicketmasterActivity.class, intent).setup();
        activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ticketmaster_container);
        // Null means the container holds no fragment; any fragment there is taken to be the quick
        // login one.
        return fragment == null ? null : ((QuickModernAccountsLoginFragment) fragment).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getCurrent picks the drawable for the button's present state, and the tint is read back from
     * its blend-mode filter.
     */
    private static int buttonColor(View root) {
        return ((BlendModeColorFilter) root.findViewById(presence_sdk_btn_sign_in_ql).getBackground().getCurrent().getColorFilter())
                .getColor();
    }

    /**
     * Consumes the next started activity and checks that it is the login activity with the given
     * backend extra.
     */
    private Intent assertSignInStarted(BackendName backend) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModernAccountsLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend, intent.getSerializableExtra("backend"));
        return intent;
    }

    @Test
    public void ticketmasterShowsHostQuickLogin() {
        View root = open();
        assertNull(shadowOf(activity).getNextStartedActivity()); // no auto login by default
        assertEquals(app.getString(R.string.host_quick_launch_title), text(root, presence_sdk_tv_title_ql));
        assertEquals("Use your account to see your Tigers tickets.", text(root, presence_sdk_tv_subtitle_ql));
        assertEquals("New to Tigers tickets?", text(root, presence_sdk_info_title_ql));
        assertEquals("v" + PresenceSDK.getPresenceSDK(app).getVersionNumber(), text(root, presence_sdk_version_ql));

        TextView body = root.findViewById(presence_sdk_info_body_ql);
        assertEquals("Your Tigers tickets are in your account. Learn more", body.getText().toString());
        Spanned spanned = (Spanned) body.getText();
        // Clicking the first clickable span of the body opens the web view activity with the help
        // URL.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(body);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TmxWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://am.example.com/help", web.getStringExtra("url"));

        TextView signIn = root.findViewById(presence_sdk_btn_sign_in_ql);
        assertEquals("Sign in to Tigers", signIn.getText().toString());
        signIn.performClick();
        // Sign-in also asks the login activity to start modern accounts.
        assertTrue(assertSignInStarted(BackendName.HOST).getBooleanExtra("start_modern_accounts", false));

        // The button has its own default colour, apart from the screen's branding; a configured one wins.
        assertEquals(ContextCompat.getColor(app, R.color.presence_sdk_default_ticket), buttonColor(root));
        config.edit().putInt(ConfigManager.KEY_TICKET_COLOR, Color.RED).commit();
        // A fresh open() picks up the committed colour.
        assertEquals(Color.RED, buttonColor(open()));
    }

    @Test
    public void borderAndFillFollowBranding() {
        int pearl = ContextCompat.getColor(app, R.color.presence_sdk_black_pearl);
        // branding, border, fill (a quarter of the branding colour and of its alpha)
        int[][] cases = {{pearl, 0xFF404040, 0x3F07090B}, {0xFFEEEEEE, 0xFFEEEEEE, 0x3F3B3B3B}};
        // In the light case, 0xEE is 238, and a quarter truncates to 59, which is 0x3B; alpha 255
        // becomes 63, which is 0x3F. Its border is the branding colour itself, while the dark
        // branding gets border 0xFF404040 instead.
        for (int[] c : cases) {
            config.edit().putInt(ConfigManager.KEY_BRANDING_COLOR, c[0]).commit();
            View root = open();
            // Read through the shadow, which records the stroke colour and the last fill colour
            // set.
            ShadowGradientDrawable box = shadowOf((GradientDrawable) root.findViewById(presence_sdk_custom_msg_ql).getBackground());
            assertEquals(c[1], box.getStrokeColor());
            assertEquals(c[2], box.getLastSetColor());
        }
    }

    @Test
    public void teamTextsBlankBodyAndAutoLogin() {
        // With only archtics accounts enabled, the team texts appear and sign-in goes to the
        // ARCHTICS backend.
        config.edit().putBoolean(ConfigManager.KEY_HOST_MODERN_ACCOUNTS, false)
                .putBoolean(ConfigManager.KEY_ARCHTICS_MODERN_ACCOUNTS, true).commit();
        View root = open();
        assertEquals(app.getString(R.string.team_quick_launch_title), text(root, presence_sdk_tv_title_ql));
        assertEquals("About Tigers accounts", text(root, presence_sdk_info_title_ql));
        assertEquals(View.VISIBLE, root.findViewById(presence_sdk_custom_msg_ql).getVisibility());

        // Stores a blank localised override for the team info body, keyed by that string's text. A
        // blank body hides the message box.
        app.getSharedPreferences(LocalizationFacade.PREFERENCES, 0).edit()
                .putString(app.getString(R.string.team_quick_launch_info_body), " ").commit();
        // With auto quick login on, opening the screen starts sign-in at once.
        config.edit().putBoolean(ConfigManager.KEY_AUTO_QUICK_LOGIN, true).commit();
        root = open();
        assertEquals(View.GONE, root.findViewById(presence_sdk_custom_msg_ql).getVisibility());
        assertSignInStarted(BackendName.ARCHTICS);
        // After recreation, no second sign-in activity has been started.
        controller.recreate();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resolverRulesAndSignInFallback() {
        // host, archtics, quick login, disabled -> expected
        boolean[][] cases = {{true, false, true, false, true}, {false, true, true, false, true},
                {false, false, true, false, false}, {true, true, false, false, false}, {true, true, true, true, false}};
        // Worked rows: host accounts only, with quick login, gives true. Neither accounts flag
        // gives false even with quick login on. Quick login off gives false. The disable flag
        // gives false even with all the others on.
        for (boolean[] c : cases) {
            config.edit().putBoolean(ConfigManager.KEY_HOST_MODERN_ACCOUNTS, c[0])
                    .putBoolean(ConfigManager.KEY_ARCHTICS_MODERN_ACCOUNTS, c[1])
                    .putBoolean(ConfigManager.KEY_QUICK_LOGIN, c[2])
                    .putBoolean(ConfigManager.KEY_DISABLE_QUICK_LOGIN, c[3]).commit();
            assertEquals(c[4], new QuickLoginResolver(app).isQuickLoginAndModernAccounts());
        }
        // The last row left quick login disabled, so no fragment is shown. Sign-in starts straight
        // away, on the HOST backend, with both accounts flags on.
        assertNull(open());
        assertSignInStarted(BackendName.HOST);
    }
}
