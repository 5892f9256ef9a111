/*
 * Collects a search query from a text field, sends it through EndpointService, and switches which
 * of four views is visible (instructions, progress bar, results list, no-results/error text) as
 * each request moves along. onViewCreated binds the views, creates the service and wires up the
 * toolbar, the keyboard search action and a text watcher. searchClick starts a query, and the
 * SearchCallback methods onSuccess and onFailure receive the reply. The bound view fields are only
 * valid between onViewCreated and onDestroyView, so the callbacks check getView() before touching
 * them. Queries shorter than three characters are never sent, and the search button's color shows
 * whether that length has been reached.
 */
package com.ixmerex.fan.app.fragment.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.search.SearchResultsAdapter;
import com.ixmerex.fan.app.navigation.OnBackPressedFragment;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.SearchCallback;
import com.ixmerex.fan.service.aws.SearchResponse;
import com.google.common.base.Strings;

import de.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lets the user enter a search query and shows the results.
 */
public class SearchFragment extends Fragment implements SearchCallback, OnBackPressedFragment {
    /**
     * Created in onViewCreated, so searchClick relies on the view having been set up first.
     */
    private EndpointService endpointService;
    /**
     * Rebuilt on every non-empty reply, so each search replaces the previous list instead of
     * adding to it.
     */
    private SearchResultsAdapter searchResultsAdapter;
    /**
     * Each onViewCreated makes a new binding and each onDestroyView releases that one, which sets
     * the bound fields below back to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.search_entry)
    RobotoEditText entry;
    @BindView(R.id.search_instructions)
    RobotoTextView instructions;
    @BindView(R.id.search_results)
    RecyclerView results;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.search_no_results_or_error)
    RobotoTextView noResultsOrError;
    @BindView(R.id.toolbar)
    FanxToolbar toolbar;
    @BindView(R.id.do_search)
    ImageView doSearch;

    /**
     * getActivity() is null while the fragment is detached, and every caller here dereferences the
     * result, so they assume the fragment is attached.
     */
    private FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard so it does not stay open as the user navigates away.
        final InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(entry.getWindowToken(), 0);

        // Return false so the back press is not consumed here
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, null);
    }

    @Override
    public void onFailure(String message) {
        // A reply that arrives after the view is gone has nothing to show.
        if (getView() == null) return;
        // Only the error text stays visible, so exactly one of the four state views is shown.
        progressBar.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);
        results.setVisibility(View.GONE);
        noResultsOrError.setVisibility(View.VISIBLE);
        noResultsOrError.setText(R.string.search_unable_to_search);
    }

    @Override
    public void onSuccess(SearchResponse response) {
        if (getView() == null) return;
        progressBar.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);

        // A null list and an empty list are handled the same way, and both show the no-results
        // text.
        if (null == response.getSearchResults() || response.getSearchResults().size() == 0) {
            // no results
            noResultsOrError.setVisibility(View.VISIBLE);
            noResultsOrError.setText(R.string.no_results);

        } else {
            noResultsOrError.setVisibility(View.GONE);
            // A new adapter is built over the reply's list, using the activity as its context.
            searchResultsAdapter = new SearchResultsAdapter(getLifecycleActivity(), response.getSearchResults());
            results.setAdapter(searchResultsAdapter);
            results.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind this view for fields and such; onDestroyView unbinds it
        unbinder = ButterKnife.bind(this, getView());

        // A new service is created each time the view is created, so it is tied to the current
        // activity.
        endpointService = new EndpointService(getLifecycleActivity());

        results.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        // Set up the toolbar
        if (null != toolbar) {
            toolbar.init();
            toolbar.setMediaPlayerButtonState();
            ((AppCompatActivity) getLifecycleActivity()).setSupportActionBar(toolbar);
            // The activity takes this fragment's toolbar as its action bar before the up arrow is
            // enabled on it.
            final ActionBar actionBar = ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // The up icon is tinted before it is set, and a tap on it goes to the activity's back
            // handling.
            final Drawable icon = getLifecycleActivity().getDrawable(R.drawable.ic_up);
            icon.setTint(getResources().getColor(R.color.navbar_2_icon_tint, null));
            toolbar.setNavigationIcon(icon);
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.margin_standard_and_half));
            toolbar.setNavigationOnClickListener(v -> {
                getLifecycleActivity().onBackPressed();
            });
            toolbar.setTitle(getString(R.string.search));
        }

        // Window.setStatusBarColor only exists from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getLifecycleActivity().getWindow();

            window.setStatusBarColor(ContextCompat.getColor(getLifecycleActivity(), R.color.statusbar_2));
        }

        entry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action (its id set below, with a null event) and Enter
                // key events trigger a search; other actions fall through to default handling.
                if (actionId == KeyEvent.KEYCODE_ENTER || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchClick(entry);
                    return true;
                }

                return false;
            }
        });

        entry.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The label is registered with KEYCODE_ENTER as its action id, which is the value the
        // listener above compares actionId against.
        entry.setImeActionLabel(getString(R.string.search), KeyEvent.KEYCODE_ENTER);
        entry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows searchClick's minimum length: "ab" (2 characters) turns the button gray
                // and "abc" (3) turns it green.
                if (s.length() < 3) {
                    doSearch.setBackgroundColor(getResources().getColor(R.color.trivia_light_gray, null));
                } else {
                    doSearch.setBackgroundColor(getResources().getColor(R.color.trivia_green, null));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the views are released once the view is fully torn down; unbind
        // throws if this binding was already cleared.
        unbinder.unbind();
    }

    @OnClick(R.id.do_search)
    public void searchClick(View v) {
        String query = entry.getText().toString();
        // For example, "ab" returns at once, with no request and no change to the UI. The length
        // is checked before encoding, so "a b" counts as 3.
        if (Strings.isNullOrEmpty(query) || query.length() < 3) return;

        try {
            // Encodes the text for use in a URL, e.g. a space becomes "+". If UTF-8 is reported
            // unsupported, the error is logged and the unencoded text is sent.
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString());
        }

        final InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(entry.getWindowToken(), 0);

        // The reply comes back through onSuccess or onFailure, with this fragment as the callback.
        endpointService.doSearch(query, this);

        // Shows only the progress bar until one of the callbacks replaces it with results or a
        // message.
        noResultsOrError.setVisibility(View.GONE);
        results.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
