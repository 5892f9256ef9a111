/*
 * Binds the list of search results it was given to a RecyclerView, with no copy of the list. Each
 * row is the platform's two-line list item, showing the result's title above its type. Later
 * changes to the list appear only after the caller notifies the adapter.
 */
package com.ixmerex.fan.app.adapter.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.service.aws.SearchResponse.SearchResult;

import java.util.List;

/**
 * A row per search result: its title over its type.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ViewHolder> {
    private final Activity activity;
    private final List<SearchResult> results;

    public SearchResultsAdapter(Activity activity, List<SearchResult> results) {
        this.activity = activity;
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding the row to RecyclerView.
        return new ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(results.get(position).getTitle());
        holder.type.setText(results.get(position).getType());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Holds the row's two text views, looked up once per row so that binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView type;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            type = itemView.findViewById(android.R.id.text2);
        }
    }
}
