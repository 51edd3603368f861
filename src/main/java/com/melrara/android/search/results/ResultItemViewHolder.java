/*
 * Holds one search-result row and exposes setters for its title, subtitle and click handling.
 * bindTo stores the result and then passes the holder to it, and the click handlers installed
 * later read that stored result. All clicks go to the SearchResultClickListener given at
 * construction.
 */
package com.melrara.android.search.results;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrara.android.R;
import com.melrara.android.model.result.Result;

public class ResultItemViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final AppCompatTextView title;

    @NonNull
    private final AppCompatTextView subtitle;

    @NonNull
    private final View itemLayout;

    @NonNull
    private final SearchResultClickListener listener;

    private Result result;

    public ResultItemViewHolder(View itemView, @NonNull SearchResultClickListener listener) {
        super(itemView);
        this.title = itemView.findViewById(R.id.search_result_text);
        this.subtitle = itemView.findViewById(R.id.search_result_subtitle);
        this.itemLayout = itemView.findViewById(R.id.search_item_layout);
        this.listener = listener;
    }

    /**
     * The field is assigned before setUpViewHolder runs, so listeners set up during that call see
     * the new result.
     */
    public void bindTo(Result result) {
        this.result = result;

        result.setUpViewHolder(this);
    }

    public void setTitle(String itemText) {
        this.title.setText(itemText);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.setVisibility(View.VISIBLE);
        this.subtitle.setText(subtitle);

        // Showing a subtitle stops RecyclerView from recycling this holder, and hideSubtitle does
        // not turn recycling back on.
        setIsRecyclable(false);
    }

    public void hideSubtitle() {
        this.subtitle.setVisibility(View.GONE);
    }

    public void useDefaultClickListener() {
        // The lambda reads the result field at click time, so it reports whatever result is bound
        // at that moment, not the one bound when the listener was set.
        this.itemLayout.setOnClickListener(view -> listener.onSearchResultClick(result));
    }

    public void useRecentClickListener() {
        this.itemLayout.setOnClickListener(view -> listener.onRecentSearchClick(result.name));
    }

    public void setSubtitleClickListener(Boolean recentSearches) {
        this.subtitle.setOnClickListener(view -> {
            if (recentSearches) {
                listener.onClearRecentSearchesClick();
            } else {
                listener.onSeeAllClick(result);
            }
        });
    }
}
