package com.ixmerex.fan.app.navigation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.fragment.more.MoreFragment;
import com.ixmerex.fan.app.fragment.search.SearchFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import org.parceler.Parcels;

/**
 * The app's one activity: it loads the data, shows the More menu as its home and stacks the
 * other screens over it. A launch intent with a view type (and an id) opens that screen once the
 * data has loaded.
 */
public class NavigationActivity extends AppCompatActivity {
    public static final String VIEW_TYPE = "viewType";
    public static final String ID = "id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // On recreation the restored fragments are kept and the data is not loaded again. Adding
        // the More screen again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        // More is added without a back stack entry, so pressing back on it leaves the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MoreFragment()).commit();
        new EndpointService(this).loadData(new AwsCallback() {
            @Override
            public void onSuccess(AwsResponse response) {
                // Only a successful load opens the requested screen. On failure the app stays on
                // the More menu.
                openRequestedScreen();
            }

            @Override
            public void onFailure(String label, String errorMessage) {
            }
        });
    }

    private void openRequestedScreen() {
        String viewType = getIntent().getStringExtra(VIEW_TYPE);
        // No view type means a plain launch. An activity that is finishing takes no new screens.
        if (viewType == null || isFinishing()) {
            return;
        }
        AppContext appContext = new AppContext();
        // valueOf throws if the extra is not the name of a ViewType.
        appContext.setViewType(ViewType.valueOf(viewType));
        appContext.setId(getIntent().getStringExtra(ID));
        switch (appContext.getViewType()) {
            case EVENT:
                // EVENT opens its own activity, not a fragment in this container.
                EventDetailActivity.launch(this, appContext);
                break;
            case SEARCH:
                // SEARCH ignores the id extra.
                navigateToNewScreen(new SearchFragment(), null);
                break;
            default:
                // Every other view type shows in ContentActivity with the AppContext as its
                // argument.
                navigateToNewScreen(appContext, ContentActivity.class);
        }
    }

    /**
     * Shows the screen over the current one, with the arguments given, if any.
     */
    public void navigateToNewScreen(Fragment fragment, @Nullable Bundle arguments) {
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        // replace with a back stack entry, so pressing back returns to the previous screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows a new screen of the class for the AppContext.
     */
    public void navigateToNewScreen(AppContext appContext, Class<? extends Fragment> screen) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("appContext", Parcels.wrap(appContext));
        navigateToNewScreen(screen, bundle);
    }

    /**
     * Shows a new screen of the class over the current one, with the arguments given, if any.
     */
    public void navigateToNewScreen(Class<? extends Fragment> screen, @Nullable Bundle arguments) {
        try {
            // The class needs an accessible no-argument constructor. Without one the activity
            // throws IllegalStateException.
            navigateToNewScreen(screen.getDeclaredConstructor().newInstance(), arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The current screen sees the back press first. If it returns true, the activity does not
        // pop it.
        if (current instanceof OnBackPressedFragment && ((OnBackPressedFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
