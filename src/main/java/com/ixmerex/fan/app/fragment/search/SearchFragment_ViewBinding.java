/*
 * Binds SearchFragment's annotated fields to views in a layout and its searchClick handler to the
 * do_search view, and undoes both on unbind. The constructor looks up each required view by id and
 * type, failing if one is missing or of the wrong class, and keeps the do_search view so its
 * listener can be removed later. unbind sets the fragment's fields and the listener to null and
 * clears its own target, so a second call throws.
 */
package com.ixmerex.fan.app.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and it also serves as the "already cleared"
   * marker.
   */
  private SearchFragment target;

  private View doSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.entry = Utils.findRequiredViewAsType(source, R.id.search_entry, "field 'entry'", RobotoEditText.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.search_instructions, "field 'instructions'", RobotoTextView.class);
    target.results = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'results'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.noResultsOrError = Utils.findRequiredViewAsType(source, R.id.search_no_results_or_error, "field 'noResultsOrError'", RobotoTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FanxToolbar.class);
    // One lookup serves both the field and the click method, so the description names both for any
    // error message.
    view = Utils.findRequiredView(source, R.id.do_search, "field 'doSearch' and method 'searchClick'");
    target.doSearch = Utils.castView(view, R.id.do_search, "field 'doSearch'", ImageView.class);
    doSearchView = view;
    // The debouncing listener filters out rapid repeated clicks before passing a click to
    // searchClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entry = null;
    target.instructions = null;
    target.results = null;
    target.progressBar = null;
    target.noResultsOrError = null;
    target.toolbar = null;
    target.doSearch = null;

    // Removing the listener means the view no longer holds a reference to the fragment through
    // this binding.
    doSearchView.setOnClickListener(null);
    doSearchView = null;
  }
}
