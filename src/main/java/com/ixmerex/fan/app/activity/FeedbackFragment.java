/*
 * Collects a feedback message with a name, an email and a subject picked from a spinner, and posts
 * it through EndpointService with this class as the callback. onViewCreated fills the spinner and
 * picks the detail hint according to whether an account profile exists. The send text in the
 * toolbar runs processMenuSelection. That method checks the message and connectivity, joins the
 * fields into one dash-separated comment and asks for log capture only for the diagnostic-logs
 * subject. onSuccess thanks the user and goes back, onFailure only shows a toast, and both return
 * at once when the fragment is no longer added.
 */
package com.ixmerex.fan.app.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import java.util.ArrayList;

public class FeedbackFragment extends DrawerActivity implements AwsCallback {

    /**
     * Intent extra key; when the extra is present, its value replaces the general-feedback label
     * as the first spinner entry.
     */
    public static final String SUBJECT = "subject";
    /**
     * Separator placed between the "Feedback Subject" label and the chosen item in the spinner's
     * collapsed view.
     */
    public static final String BLANK = " ";
    /**
     * A new instance is assigned on every send in processMenuSelection.
     */
    private EndpointService endpointService;

    /**
     * Marked nullable so ButterKnife binding does not fail when the view is absent; onResume and
     * setupToolbar check it before use.
     */
    @Nullable
    @BindView(R.id.toolbar)
    FanxToolbar toolbar;

    /**
     * Root layout; its touch listener hides the keyboard when the area outside the fields is
     * touched.
     */
    @BindView(R.id.activity_feedback)
    RelativeLayout parent;

    @BindView(R.id.feedbackFirstName)
    RobotoEditText feedbackFirstName;

    @BindView(R.id.feedbackLastName)
    RobotoEditText feedbackLastName;

    @BindView(R.id.feedbackEmail)
    RobotoEditText feedbackEmail;

    @BindView(R.id.feedbackDetail)
    RobotoEditText feedbackDetail;

    @BindView(R.id.subjectSpinner)
    Spinner subjectSpinner;

    /**
     * Toolbar text buttons wired in setupToolbar: back acts as a back press and send runs
     * processMenuSelection.
     */
    @BindView(R.id.txt_back)
    RobotoTextView txt_back;

    @BindView(R.id.txt_send)
    RobotoTextView txt_send;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the annotated views to the view inflated by the superclass, so they can be used
        // from onViewCreated onward.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs both the feedback page view and a general page view on every resume.
        RemoteLogger.logPageView(RemoteLogger.Page.feedback_page);
        RemoteLogger.logGeneralPageView();

        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // hide keyboard when clicking anywhere outside the feedback form fields
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(FeedbackFragment.this);
                // Returning true consumes the touch, so the event goes no further once the
                // keyboard is hidden.
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getLifecycleActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getLifecycleActivity(), R.color.statusbar_2));
        }

        // Set the feedback subject list based on what parent screen called the page
        ArrayList<String> spinnerItems = new ArrayList<>();
        // Only a missing extra falls back to the general-feedback label; any other value, even an
        // empty one, is used as it is.
        if (getLifecycleActivity().getIntent().getStringExtra(SUBJECT) == null) {
            spinnerItems.add(getString(R.string.general_feedback));
        } else {
            spinnerItems.add(getLifecycleActivity().getIntent().getStringExtra(SUBJECT));
        }
        // The three fixed subjects always follow in this order, so only the first entry varies
        // between launches.
        spinnerItems.add(getString(R.string.application_feedback));
        spinnerItems.add(getString(R.string.gameday_feedback));
        spinnerItems.add(getString(R.string.diagostic_logs));

        App.dataService().fetchSchool();

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.feedback_spinner, spinnerItems);
        categoryAdapter.setDropDownViewResource(R.layout.team_item_spinner_dropdown);
        subjectSpinner.setAdapter(categoryAdapter);

        // With an account profile the rewards hint is shown; without one, the non-rewards hint.
        if (AccountManager.getInstance(getLifecycleActivity()).getProfile() != null) {
            feedbackDetail.setHint(R.string.feedback_hint_rewards);
        } else {
            feedbackDetail.setHint(R.string.feedback_hint_non_rewards);
        }

        //For setting label to Feedback Subject when some item is check in spinner
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the collapsed view's text changes: replace finds the item inside its own
                // text, so item "X" is shown as the label, a space and "X". The adapter keeps the
                // plain item, so getSelectedItem still returns "X".
                String selectedItem = (String) adapterView.getItemAtPosition(i);
                ((TextView) adapterView.getChildAt(0)).setText(adapterView.getItemAtPosition(i).toString().replace(selectedItem, getString(R.string.Feedback_Subject) + BLANK + selectedItem));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /****
     * A helper method to hide the soft keyboard.
     */
    public static void hideKeyboard(FeedbackFragment fragment) {
        // Does nothing for a null fragment or a missing window or decor view; otherwise hides the
        // soft keyboard using the decor view's window token with no flags.
        if (fragment != null) {
            if (fragment.getLifecycleActivity().getWindow() != null && fragment.getLifecycleActivity().getWindow().getDecorView() != null) {
                InputMethodManager imm = (InputMethodManager)fragment.getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.getLifecycleActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean isSetArenaTitle() {
        return false;
    }

    @Override
    protected int title() {
        return 0;
    }

    /**
     * Runs when the send text is tapped, and that listener ignores the result. Returns false only
     * for an empty or whitespace-only message, before anything is logged; every other path returns
     * true.
     */
    protected boolean processMenuSelection() {

        // Don't submit if no message is entered
        if (TextUtils.isEmpty(feedbackDetail.getText().toString().trim())) {
            Toast.makeText(getLifecycleActivity(), R.string.provide_message, Toast.LENGTH_LONG).show();
            return false;
        }

        // Logged before the connectivity check, so offline attempts are counted as well.
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback);

        // Fail gracefully without internet
        if (!App.isConnected(getLifecycleActivity().getApplicationContext())) {
            Toast.makeText(getLifecycleActivity(), getString(R.string.not_connected), Toast.LENGTH_LONG).show();
            return true;
        }

        // Build the feedback info
        String subject = subjectSpinner.getSelectedItem().toString();
        // The school's id from the data service is sent as the first argument of postFeedback.
        String id = App.dataService().fetchSchool().getId();

        // Fields are joined with a space, the dash string and a space, in the order first name,
        // last name, email, detail. With a dash of "-" this gives "F - L - E - D", and empty
        // fields still leave their separators.
        String firstNameLastName = feedbackFirstName.getText().toString() + " " + getString(R.string.dash)  + " " + feedbackLastName.getText().toString();
        String nameAndEmail = firstNameLastName + " " + getString(R.string.dash)  + " " + feedbackEmail.getText().toString();
        String feedbackComment = nameAndEmail + " " + getString(R.string.dash)  + " " + feedbackDetail.getText().toString();

        // With a profile, its email is appended after one more space and no dash.
        if (AccountManager.getInstance(getLifecycleActivity()).getProfile() != null) {
            feedbackComment += " " + AccountManager.getInstance(getLifecycleActivity()).getProfile().getEmail();
        }

        // make sure submitted info is usable
        if (TextUtils.isEmpty(feedbackComment)) {
            Toast.makeText(getLifecycleActivity(), getString(R.string.feedback_missing_comment), Toast.LENGTH_LONG).show();
            return true;
        }

        // Only diagnostic log feedback triggers a log file capture
        endpointService = new EndpointService(getLifecycleActivity());
        // Compared, ignoring case, with the same resource string that filled the fourth spinner
        // entry, so the check matches that entry whatever its text is.
        if (subject.equalsIgnoreCase(getString(R.string.diagostic_logs))) {
            endpointService.postFeedback(id, subject, feedbackComment, true, this);
        } else {
            endpointService.postFeedback(id, subject, feedbackComment, false, this);
        }

        // Thanks is shown and the screen closes once the server has the feedback (onSuccess).
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setupToolbar() {

        // Without a toolbar all setup is skipped, and the back and send texts get no click
        // handlers.
        if (toolbar != null) {
            ((AppCompatActivity) getLifecycleActivity()).setSupportActionBar(toolbar);
            int color = getResources().getColor(R.color.navbar_2, null);

            toolbar.setBackgroundColor(color);

            // set toolbar text view click handlers
            View.OnClickListener navigationClick = v -> getLifecycleActivity().onBackPressed();
            txt_back.setOnClickListener(navigationClick);

            View.OnClickListener submitClick = v -> processMenuSelection();
            txt_send.setOnClickListener(submitClick);

            toolbar.setNavigationContentDescription(R.string.back);

            ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar().setTitle("");

            toolbar.init();
        }
    }

    @Override
    public void onSuccess(AwsResponse awsResponse) {
        // The reply can arrive after the user has left the screen.
        if (!isAdded()) {
            return;
        }
        // After the toast, a back press takes the user off the form.
        Toast.makeText(getLifecycleActivity(), getString(R.string.feedback_thanks), Toast.LENGTH_LONG).show();
        getLifecycleActivity().onBackPressed();
    }

    @Override
    public void onFailure(String error_msg, String error_message) {
        // The screen stays, with the feedback still in it, so the user can send it again.
        if (!isAdded()) {
            return;
        }
        // The error strings passed in are not shown; the user sees only the generic not-sent
        // message.
        Toast.makeText(getLifecycleActivity(), getString(R.string.feedback_not_sent), Toast.LENGTH_LONG).show();
    }
}
