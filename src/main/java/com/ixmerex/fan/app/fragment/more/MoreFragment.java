/*
 * Builds the "more" menu from the school's configured list of menu items, turning each entry that
 * passes its feature checks into a tappable row that opens a screen. onViewCreated shows the
 * version, registers a broadcast receiver and calls setupItems. setupItems clears the row
 * container, asks shouldISkipItem about each entry, and hands the survivors by key to a setup
 * method that inflates a row, sets its title and icon and attaches a click handler. The receiver
 * later refreshes the last-update label or rebuilds the rows, and onDestroyView unregisters it.
 * Several rows open their screens through buttonOnClick, which starts the launch 200 ms after the
 * tap.
 */
package com.ixmerex.fan.app.fragment.more;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cueaudio.live.CUEActivity;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.DrawerActivity;
import com.ixmerex.fan.app.activity.FeedbackFragment;
import com.ixmerex.fan.app.activity.MapHostFragment;
import com.ixmerex.fan.app.activity.RedeemablesFragment;
import com.ixmerex.fan.app.activity.SegmentsHostFragment;
import com.ixmerex.fan.app.activity.SettingsFragment;
import com.ixmerex.fan.app.activity.TicketmasterActivity;
import com.ixmerex.fan.app.activity.TicketsAndPassesFragment;
import com.ixmerex.fan.app.activity.faq.FaqFragment;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeHostFragment;
import com.ixmerex.fan.app.activity.venue_next.CyneTorActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.axs.FlashSeatsUtil;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.model.realm.MenuItem;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.model.ticketing.HomeTownTicketing;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import io.realm.RealmList;

import java.util.List;

/**
 * Screen hosted through BaseActivity that lists the configurable "more" options, plus two reset
 * rows when the app id is AKTECH.
 */
public class MoreFragment extends BaseActivity {
    /**
     * Action name added to the receiver's intent filter next to DATALOAD_UPDATE and UPDATED. It is
     * a public static field that is not final, so any code can reassign it before onViewCreated
     * builds the filter.
     */
    public static String UPDATE_ITEMS = "update_items";

    /**
     * ButterKnife fills these four views in onCreateView, so they are null until that call has
     * run.
     */
    @BindView(R.id.version) RobotoTextView version;
    @BindView(R.id.menuOptions) LinearLayout menuOptions;
    @BindView(R.id.lastUpdate) RobotoTextView lastUpdate;
    @BindView(R.id.logo_drawer_sponsor) StaticAd logoDrawerSponsor;

    /**
     * Default shared preferences of the host activity, assigned in onViewCreated and used only by
     * the reset rows that setupDevItems adds.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created lazily once per fragment instance and reused when the view is recreated, so
     * onViewCreated and onDestroyView register and unregister the same object.
     */
    private BroadcastReceiver updateReceiver;

    /**
     * Lets the base class create the view, then binds the annotated fields to it. The binding must
     * happen before onViewCreated, which writes to version and menuOptions.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Reapplies the sponsor ad every time the screen returns to the foreground. setupItems also
     * calls setupAd, so a rebuild triggered by a broadcast refreshes the ad as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupAd();
    }

    /**
     * Layout id handed to the base class for this screen.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.more_fragment;
    }

    /**
     * Sets up preferences, the version label and the update receiver, then builds the menu rows.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity());

        // For example, version "3.2.1" with version code 45 gives "v 3.2.1 (45)".
        String versionString = "v " + App.version() + " (" + App.versionCode() + ")";
        version.setText(versionString);

        // The null check keeps one receiver per fragment instance. It is still registered again
        // after each new view, and the matching unregister in onDestroyView keeps the
        // registrations balanced.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Action names are compared ignoring case. A DATALOAD_UPDATE broadcast changes
                    // only the timestamp label, while UPDATED rebuilds every row.
                    if (intent.getAction().equalsIgnoreCase("DATALOAD_UPDATE")) {
                        // Reads the last fetch timestamp at the moment the broadcast arrives, so
                        // the label always shows the data service's current value.
                        DisplayableDate displayableDate = UiUtil.getDate(App.dataService().getLastFetchedTimestamp());
                        lastUpdate.setText(displayableDate.toString());
                    } else if (intent.getAction().equalsIgnoreCase("UPDATED")) {
                        // setupItems returns early when the fragment has no activity, so a late
                        // broadcast does nothing instead of inflating rows.
                        setupItems();
                    }
                }
            };
        }

        // The filter accepts three actions. The first is passed to the constructor and the other
        // two are added to it.
        IntentFilter intentFilter = new IntentFilter("DATALOAD_UPDATE");
        intentFilter.addAction(UPDATE_ITEMS);
        intentFilter.addAction("UPDATED");
        // Registered on the activity rather than on the fragment's view, so it has to be removed
        // by hand when the view is destroyed.
        getLifecycleActivity().registerReceiver(updateReceiver, intentFilter);

        // First build of the rows. Later builds come only from the UPDATED broadcast.
        setupItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered with each view in onViewCreated, so released with it.
        getLifecycleActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * Loads the DRAWER sponsor ad into the logo view and adjusts its accessibility handling.
     */
    private void setupAd() {
        // Sets the ad source and then the placement. The visibility check below reads the view's
        // state after setupAd has returned.
        logoDrawerSponsor.setSource(1);
        logoDrawerSponsor.setupAd("DRAWER");
        // Accessibility settings are only adjusted while the ad is visible. An ad without a URL is
        // hidden from accessibility services. An ad with a URL gets a spoken description.
        if (logoDrawerSponsor.getVisibility() == View.VISIBLE) {
            if (Strings.isNullOrEmpty(logoDrawerSponsor.getUrl())) {
                logoDrawerSponsor.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                logoDrawerSponsor.setContentDescription("App Sponsor Image, Click to visit");
            }
        }
    }

    /**
     * Returns true when a menu item must not be shown. A disabled flag set to true always hides
     * the item, and a null flag counts as not disabled. Items with keys that have a feature
     * condition are then checked against the school's feature flags or the stored data. Any other
     * key, such as faq, settings or myGamedayOffers, is never skipped here.
     */
    private boolean shouldISkipItem(MenuItem menuItem) {
        // getDisabled returns a boxed Boolean, so the null check comes before unboxing to avoid a
        // NullPointerException.
        if (menuItem.getDisabled() != null && menuItem.getDisabled()) {
            return true;
        } else {

            // The school is fetched again for each item rather than passed in from setupItems.
            School school = App.dataService().fetchSchool();

            // These should map to the more menu item keys
            switch (menuItem.getKey()) {
                case "ticketIntegrations":
                    return !EnabledFeaturesUtil.isTicketingEnabled(school);
                case "cyneTor":
                    ApiKeys apiKeys = App.dataService().fetchApiKeys();
                    // CyneTor needs the feature flag and also a CyneTor entry in the API keys.
                    // Either one missing hides the item.
                    return !EnabledFeaturesUtil.isCyneTorEnabled(school) || apiKeys == null || apiKeys.getCyneTor() == null;
                case "cue":
                    Cue cue = App.dataService().fetchCueConfig();
                    return !EnabledFeaturesUtil.isCueEnabled(school) || cue == null;
                case "maps":
                    return !EnabledFeaturesUtil.isMapEnabled(school);
                case "video":
                    return !EnabledFeaturesUtil.isOnDemandVideoEnabled(school);
                case "news":
                    return !EnabledFeaturesUtil.isNewsEnabled(school);
                case "rewards":
                    return !EnabledFeaturesUtil.isRewardsEnabled(school);
                case "tickets":
                    // Tickets are shown only when at least one ACCESS-subtype place exists. This
                    // query passes null as the third argument, while setupTickets passes an empty
                    // string.
                    List<Place> places = App.dataService().fetchPlacesBySubType(PlaceSubTypeEnum.ACCESS, false, null);
                    return places.size() <= 0;
                case "affiliations":
                    // Builds the demographics segment with the flag set to false only to test
                    // whether it is empty. The row's click handler builds the same segment type
                    // again with true.
                    Segment segmentDemographics = new SegmentManager(getLifecycleActivity()).buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, false);
                    return !EnabledFeaturesUtil.isAffiliationsEnabled(school) || segmentDemographics.isEmpty();
                default:
                    return false;
            }
        }
    }

    /**
     * Rebuilds the whole menu from scratch: ad, rows in the order of the school's menu list, then
     * the developer rows.
     */
    private void setupItems() {
        // Guards against being called from the broadcast receiver while the fragment has no
        // activity, because the inflaters and getResources calls below need a live host.
        if (getLifecycleActivity() == null) {
            return;
        }

        setupAd();
        // Clearing first makes repeated calls idempotent. Without it, each UPDATED broadcast would
        // append a second copy of every row.
        menuOptions.removeAllViews();
        School school = App.dataService().fetchSchool();
        if (school != null) {
            // The rows keep this list's order. Without a school no configurable rows are added,
            // but the developer rows can still appear.
            List<MenuItem> menuItemList = school.getMoreMenuItems().getAsList();
            for (MenuItem item: menuItemList) {
                if (shouldISkipItem(item)) {
                    continue;
                }

                // These should map to the more menu item keys
                switch (item.getKey()) {
                    // Keys that match no case below are silently ignored even when shouldISkipItem
                    // lets them through. The setup methods receive only the title and read any
                    // other data they need themselves.
                    case "tickets":
                        setupTickets(item.getTitle());
                        break;
                    case "ticketIntegrations":
                        setupTicketsAndPasses(item.getTitle());
                        break;
                    case "myGamedayOffers":
                        setupRedeemables(item.getTitle());
                        break;
                    case "video":
                        setupVideos(item.getTitle());
                        break;
                    case "maps":
                        setupMaps(item.getTitle());
                        break;
                    case "cyneTor":
                        setupCyneTor(item.getTitle());
                        break;
                    case "cue":
                        setupCue(item.getTitle());
                        break;
                    case "rewards":
                        setupRewards(item.getTitle());
                        break;
                    case "news":
                        setupNews(item.getTitle());
                        break;
                    case "affiliations":
                        setupAffiliations(item.getTitle());
                        break;
                    case "my teams":
                        setupMyTeams(item.getTitle());
                        break;
                    case "faq":
                        setupFAQ(item.getTitle());
                        break;
                    case "feedback":
                        setupFeedback(item.getTitle());
                        break;
                    case "settings":
                        setupSettings(item.getTitle());
                        break;

                }
            }
        }

        // Compared ignoring case. The two developer rows are always appended after the configured
        // items.
        if (App.appId().equalsIgnoreCase("AKTECH")) {
            setupDevItems();
        }
    }

    private void setupInVenue(String title) {

    }

    /**
     * Adds a Tickets row that opens either the list of ACCESS places or, when exactly one place
     * exists, that place directly.
     */
    private void setupTickets(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        // The place list is fetched once when the row is built, and the click handler uses that
        // captured list. Places added afterwards are picked up only when the rows are rebuilt.
        List<Place> places = App.dataService().fetchPlacesBySubType(PlaceSubTypeEnum.ACCESS, false, "");
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            AppContext appContext = new AppContext();
            // For example, three places give a PLACES list screen, while one place gives a PLACE
            // screen whose id is that place's id. In both cases the subtype is set to ACCESS.
            if (places.size() > 1) {
                appContext.setViewType(ViewType.PLACES);
            } else {
                appContext.setViewType(ViewType.PLACE);
                appContext.setId(places.get(0).getId());
            }
            appContext.setPlaceSubTypeEnum(PlaceSubTypeEnum.ACCESS);
            ((NavigationActivity)getLifecycleActivity()).navigateToNewScreen(appContext, ContentActivity.class);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_tickets);
        menuOptions.addView(view);
    }

    /**
     * Adds the ticketing rows. The number of available Ticketmaster configurations, FlashSeats
     * configurations and a HomeTown ticketing object decides between one direct-launch row and one
     * generic row that opens the combined Tickets and Passes screen.
     */
    private void setupTicketsAndPasses(String title) {
        School school = App.dataService().fetchSchool();
        Ticketing ticketing = App.dataService().fetchTicketing();

        // Nothing is added when none of the three ticketing features is enabled for the school.
        if (!EnabledFeaturesUtil.isTicketmasterEnabled(school) && !EnabledFeaturesUtil.isFlashSeatsEnabled(school) && !EnabledFeaturesUtil.isHomeTownTicketingEnabled(school)) {
            return;
        }

        List<TicketmasterPresenceConfiguration> ticketmasterPresenceConfigurationList = null;
        RealmList<FlashSeatsConfiguration> flashSeatsConfigurations = null;

        // Ticketmaster and FlashSeats lists are read only when both the school and the ticketing
        // data exist and the matching feature is on. A list stays null otherwise.
        if (school != null && ticketing != null) {
            if (EnabledFeaturesUtil.isTicketmasterEnabled(school)) {
                ticketmasterPresenceConfigurationList = ticketing.getTicketmasterPresenceConfigurations();
            }
            if (EnabledFeaturesUtil.isFlashSeatsEnabled(school)) {
                flashSeatsConfigurations = ticketing.getFlashSeatsConfiguration();
            }
        }

        HomeTownTicketing homeTownTicketingObj = null;
        // HomeTown ticketing needs only its feature flag and non-null ticketing data; the school
        // is not checked here.
        if (EnabledFeaturesUtil.isHomeTownTicketingEnabled(school)
                && ticketing != null) {
            homeTownTicketingObj = ticketing.getHomeTownTicketing();
        }

        // Returns when every source is null, that is, when no enabled feature has data to show.
        if (ticketmasterPresenceConfigurationList == null && flashSeatsConfigurations == null && homeTownTicketingObj == null) {
            return;
        }

        // Each Ticketmaster or FlashSeats configuration counts as one service and HomeTown counts
        // as one. For example, two Ticketmaster entries plus HomeTown give 3, while empty lists
        // with no HomeTown give 0.
        int count = 0;
        if (ticketmasterPresenceConfigurationList != null) {
            count += ticketmasterPresenceConfigurationList.size();
        }
        if (flashSeatsConfigurations != null) {
            count += flashSeatsConfigurations.size();
        }
        if (homeTownTicketingObj != null) {
            count++;
        }
        if (count == 0) {
            // No usable ticketing configuration, bail out
            return;
        }

        // With a count of 1, exactly one source has exactly one entry. Ticketmaster is checked
        // first, then FlashSeats, and otherwise the single service is HomeTown, which is passed on
        // directly.
        if (count == 1) {
            // If there is only 1 service that can be displayed, they should only see it, not the generic "tickets and passes" screen.
            if (ticketmasterPresenceConfigurationList != null && ticketmasterPresenceConfigurationList.size() > 0) {
                if (ticketmasterPresenceConfigurationList.size() == 1) {
                    menuOptions.addView(createTicketsAndPassesItems(title, getResources().getDrawable(R.drawable.ic_int_ticket_master, null),
                            ticketmasterPresenceConfigurationList.get(0), null, null));
                } else {
                    // Entries with no title fall back to the my_ticketmaster string.
                    for (int ix = 0; ix < ticketmasterPresenceConfigurationList.size(); ix++) {
                        String ticketmasterTitle = ticketmasterPresenceConfigurationList.get(ix).getTitle();
                        if (Strings.isNullOrEmpty(ticketmasterTitle)) {
                            ticketmasterTitle = getString(R.string.my_ticketmaster);
                        }

                        menuOptions.addView(createTicketsAndPassesItems(ticketmasterTitle, getResources().getDrawable(R.drawable.ic_int_ticket_master, null),
                            ticketmasterPresenceConfigurationList.get(ix), null, null));
                    }
                }

                // FlashSeats
            } else if (flashSeatsConfigurations != null && flashSeatsConfigurations.size() > 0) {
                if (flashSeatsConfigurations.size() == 1) {
                    menuOptions.addView(createTicketsAndPassesItems(title, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null),
                            null, flashSeatsConfigurations.get(0), null));
                } else {
                    // Entries with no title fall back to the menu item's own title.
                    for (FlashSeatsConfiguration currConfig : flashSeatsConfigurations) {
                        String flashSeatsTitle = currConfig.getTitle();
                        if (Strings.isNullOrEmpty(flashSeatsTitle)) {
                            flashSeatsTitle = title;
                        }

                        menuOptions.addView(createTicketsAndPassesItems(flashSeatsTitle, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null),
                                null, currConfig, null));
                    }
                }

            } else {
                menuOptions.addView(createTicketsAndPassesItems(title, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null),
                        null, null, homeTownTicketingObj));
            }
        } else {
            // Two or more services give a single row with no configuration attached, which opens
            // TicketsAndPassesFragment when tapped.
            menuOptions.addView(createTicketsAndPassesItems(title, getResources().getDrawable(R.drawable.ic_mm_ticketingintegrations, null),
                    null, null, null));
        }
    }

    /**
     * Inflates one ticketing row. At most one of the three configuration arguments is expected to
     * be non-null. It decides what a tap opens, and all three being null means the generic Tickets
     * and Passes screen.
     */
    private View createTicketsAndPassesItems(String title, Drawable iconDrawable, TicketmasterPresenceConfiguration ticketmasterPresenceConfiguration, FlashSeatsConfiguration flashSeatsConfiguration, HomeTownTicketing homeTownTicketing) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.tickets_and_passes_drawer_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.tickets_and_passes_label);
        menuItemText.setText(title);

        // A null drawable leaves the layout's own icon in place.
        if (iconDrawable != null) {
            ImageView menuItemIcon = view.findViewById(R.id.tickets_and_passes_icon);
            menuItemIcon.setImageDrawable(iconDrawable);
        }

        // The click listener sits on the whole inflated view, unlike the other rows, which attach
        // it to the moreItemContainer child.
        view.setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.tickets_and_passes_tap);

            // If several configurations were passed, Ticketmaster wins, then FlashSeats, then
            // HomeTown. Each tap is logged before any screen opens.
            if (ticketmasterPresenceConfiguration != null || flashSeatsConfiguration != null || homeTownTicketing != null) {
                if (ticketmasterPresenceConfiguration != null) {
                    // Start the ticketmaster activity.
                    Intent intent = new Intent(getLifecycleActivity(), TicketmasterActivity.class);
                    // The consumer key comes from the configuration's Android section, and the
                    // title is passed as the display name.
                    intent.putExtra("ticketmaster_consumer_key", ticketmasterPresenceConfiguration.getAndroid().getConsumerKey());
                    intent.putExtra("ticketmaster_name", ticketmasterPresenceConfiguration.getTitle());
                    getLifecycleActivity().startActivity(intent);
                    // Start the FlashSeats activity.
                } else if (flashSeatsConfiguration != null) {
                    FlashSeatsUtil.GetInstance().launchActivity(getLifecycleActivity(), flashSeatsConfiguration);
                    // Open the Home Town Ticketing page in the internal webview.
                } else if (homeTownTicketing != null) {
                    // Opens the all-tickets URL with the label as the page title. The true flag is
                    // passed straight through to UiUtil.
                    UiUtil.openInternalWebview(getLifecycleActivity(), homeTownTicketing.getAllTicketsUrl(), true, homeTownTicketing.getLabel());
                }
            } else {
                // Start the "Tickets and Passes" fragment.
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                ((NavigationActivity)getLifecycleActivity()).navigateToNewScreen(new TicketsAndPassesFragment(), bundle);
            }

        });

        return view;
    }


    /**
     * Adds the row for game-day offers. A tap logs an event and then launches RedeemablesFragment
     * after the buttonOnClick delay.
     */
    private void setupRedeemables(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);

        // The listener is attached to the container child of the row, not to the row's root view.
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.my_gameday_offers_tap);
            buttonOnClick(RedeemablesFragment.class, null);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_mygamedayoffers);
        menuOptions.addView(view);
    }

    /**
     * Adds a video row that opens the on-demand video list in ContentActivity through the
     * navigation activity.
     */
    private void setupVideos(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            AppContext appContext = new AppContext();
            appContext.setViewType(ViewType.ON_DEMAND_VIDEO);
            ((NavigationActivity)getLifecycleActivity()).navigateToNewScreen(appContext, ContentActivity.class);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_video);
        menuOptions.addView(view);
    }

    /**
     * Adds a maps row. The choice between the built-in map and a web page is made when the row is
     * tapped, not when it is built.
     */
    private void setupMaps(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            School school = App.dataService().fetchSchool();
            // With no school, or a null or empty map URL, the built-in map host opens. Otherwise
            // the school's map URL loads in the internal webview.
            if (school == null || Strings.isNullOrEmpty(school.getMapUrl())) {
                MapHostFragment.launch(getLifecycleActivity());
            } else {
                UiUtil.openInternalWebview(getLifecycleActivity(), school.getMapUrl());
            }
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_maps);
        menuOptions.addView(view);
    }

    /**
     * Adds the CyneTor row that opens CyneTorActivity at its MY_ORDERS destination.
     * shouldISkipItem has already required the feature flag and a CyneTor API key entry.
     */
    private void setupCyneTor(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);

        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            // CyneTor only opens once the application reports that it has been initialized.
            // Before that, tapping shows a toast instead.
            if (MainApplication.isCyneTorInitialized()) {
                Intent intent = new Intent(getLifecycleActivity(), CyneTorActivity.class);
                intent.putExtra(CyneTorActivity.VENUE_NEXT_DESTINATION, CyneTorActivity.MY_ORDERS);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.venue_next_not_available, Toast.LENGTH_LONG).show();
            }
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_cynetor);
        menuOptions.addView(view);
    }

    /**
     * Adds the light-show row. It is shown only when the feature is on and a Cue configuration
     * existed when the rows were built.
     */
    private void setupCue(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);

        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.light_show_tap);
            // The configuration is fetched again at tap time, and its API key is passed to
            // CUEActivity under the extra "arg:api_key".
            Cue cue = App.dataService().fetchCueConfig();
            Intent intent = new Intent(getLifecycleActivity(), CUEActivity.class);
            intent.putExtra("arg:api_key", cue.getApiKey());

            startActivity(intent);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_cue);
        menuOptions.addView(view);
    }

    /**
     * Adds a rewards row that pushes a new RewardsHomeHostFragment with no arguments through the
     * navigation activity.
     */
    private void setupRewards(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);

        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> ((NavigationActivity)getLifecycleActivity()).navigateToNewScreen(new RewardsHomeHostFragment(), null));

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_rewards);
        menuOptions.addView(view);
    }

    /**
     * Adds a news row that opens the NEWS view type in ContentActivity.
     */
    private void setupNews(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);

        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            AppContext appContext = new AppContext();
            appContext.setViewType(ViewType.NEWS);
            ((NavigationActivity)getLifecycleActivity()).navigateToNewScreen(appContext, ContentActivity.class);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_news);
        menuOptions.addView(view);
    }

    /**
     * Adds the affiliations row. A tap builds the demographics segment and opens it in the segment
     * host screen.
     */
    private void setupAffiliations(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);

            // This build passes true, unlike the emptiness check in shouldISkipItem, which passes
            // false.
            Segment homesegment = new SegmentManager(getLifecycleActivity()).buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, true);
            onStartSegmentActivity(homesegment);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_affiliation);
        menuOptions.addView(view);
    }

    /**
     * Adds the "my teams" row. It works like affiliations, but with the EVENT_TYPES segment, and
     * it logs the same choose_section_tap event.
     */
    private void setupMyTeams(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.choose_section_tap);

            Segment homesegment = new SegmentManager(getLifecycleActivity()).buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, true);
            onStartSegmentActivity(homesegment);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_event_tracking);
        menuOptions.addView(view);
    }

    /**
     * Adds an FAQ row that pushes a new FaqFragment with no arguments.
     */
    private void setupFAQ(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> ((NavigationActivity)getLifecycleActivity()).navigateToNewScreen(new FaqFragment(), null));

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_faq);
        menuOptions.addView(view);
    }

    /**
     * Adds a feedback row. A tap logs an event and then launches FeedbackFragment through the
     * delayed buttonOnClick.
     */
    private void setupFeedback(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.feedback_tap);
            buttonOnClick(FeedbackFragment.class, null);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_feedback);
        menuOptions.addView(view);
    }

    /**
     * Adds a settings row. A tap logs an event and then launches SettingsFragment through the
     * delayed buttonOnClick.
     */
    private void setupSettings(String title) {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.settings_tap);
            buttonOnClick(SettingsFragment.class, null);
        });

        menuItemText.setText(title);
        menuItemIcon.setImageResource(R.drawable.ic_mm_settings);
        menuOptions.addView(view);
    }

    /**
     * Adds two rows with fixed English labels that reset stored state. Both write to the
     * preferences assigned in onViewCreated.
     */
    private void setupDevItems() {
        LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText = view.findViewById(R.id.moreItemText);
        ImageView menuItemIcon = view.findViewById(R.id.moreItemIcon);
        // Stores false under the key named by the welcome_viewed string resource. apply writes to
        // disk asynchronously.
        view.findViewById(R.id.moreItemContainer).setOnClickListener(v -> sharedPreferences.edit().putBoolean(getResources().getString(R.string.welcome_viewed), false).apply());

        menuItemText.setText("Reset onboarding");
        menuItemIcon.setImageResource(R.drawable.ic_star);
        menuOptions.addView(view);

        // Second row inflated from the same inflater. It clears the stored rewards sign-up state.
        @SuppressLint("InflateParams")
        View view2 = inflater.inflate(R.layout.more_fragment_item, null);
        RobotoTextView menuItemText2 = view2.findViewById(R.id.moreItemText);
        ImageView menuItemIcon2 = view2.findViewById(R.id.moreItemIcon);
        view2.findViewById(R.id.moreItemContainer).setOnClickListener(v -> {
            // Each key is removed through its own editor, and commit writes to disk before
            // returning. The two removals are therefore saved one after the other, not as a single
            // change.
            sharedPreferences.edit().remove("current_state").commit();
            sharedPreferences.edit().remove("token").commit();
        });

        menuItemText2.setText("Reset rewards sign up");
        menuItemIcon2.setImageResource(R.drawable.ic_mm_rewards);
        menuOptions.addView(view2);
    }

    /**
     * Launches a DrawerActivity subclass with optional extras 200 ms after being called.
     */
    private <T extends DrawerActivity> void buttonOnClick(final Class<T> clazz, @Nullable final Bundle extras) {
        // Handler() with no arguments binds to the calling thread's looper. The callers here are
        // click handlers on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is read when the runnable runs, not at tap time. The launch uses
                // whichever host the fragment has 200 ms later.
                DrawerActivity.launch(getLifecycleActivity(), clazz, extras);
            }
        }, 200);
    }

    /**
     * Puts the segment into a bundle as a parcelable under the key "segment" and launches
     * SegmentsHostFragment with it after the buttonOnClick delay.
     */
    private void onStartSegmentActivity(Segment segment) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("segment", segment);

        buttonOnClick(SegmentsHostFragment.class, bundle);
    }
}
