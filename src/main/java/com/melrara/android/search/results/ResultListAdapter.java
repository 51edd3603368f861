/*
 * Adapts a list of Result objects to a RecyclerView, choosing one of four row layouts from each
 * result's view type string. Every layout uses the same ResultItemViewHolder class with the
 * presenter as click listener, and binding is left to the holder. The list starts empty and is
 * swapped whole by setResultList. clearRecentSearches empties it in place and also asks the
 * presenter to set up recents again.
 */
package com.melrara.android.search.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrara.android.R;
import com.melrara.android.model.result.Result;
import com.melrara.android.search.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends RecyclerView.Adapter<ResultItemViewHolder> {

    // View types: header, footer, recent search and plain list item
    private static final int VIEW_TYPE_HEADER = 987;
    private static final int VIEW_TYPE_FOOTER = 321;
    private static final int VIEW_TYPE_RECENT = 963;
    private static final int VIEW_TYPE_LIST_ITEM = 654;

    /**
     * Empty until setResultList is called, so getItemCount reports 0 before then.
     */
    private List<Result> resultList = new ArrayList<>();
    @NonNull
    private final SearchPresenter presenter;

    public ResultListAdapter(@NonNull SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ResultItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = inflater.inflate(R.layout.search_result_header, parent, false);

                return new ResultItemViewHolder(view, presenter);
            case VIEW_TYPE_FOOTER:
                view = inflater.inflate(R.layout.search_result_footer, parent, false);

                return new ResultItemViewHolder(view, presenter);
            case VIEW_TYPE_RECENT:
                view = inflater.inflate(R.layout.search_result_recent, parent, false);

                return new ResultItemViewHolder(view, presenter);
            default:
                view = inflater.inflate(R.layout.search_result_item, parent, false);

                return new ResultItemViewHolder(view, presenter);
        }
    }

    @Override
    public void onBindViewHolder(ResultItemViewHolder holder, int position) {
        holder.bindTo(resultList.get(position));
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setResultList(List<Result> resultList) {
        // The caller's list object is kept rather than copied, so later in-place changes such as
        // clear() affect that same list.
        this.resultList = resultList;
        notifyDataSetChanged();
    }

    public void clearRecentSearches() {
        // The size is captured before clearing because the removal notice needs it; with five
        // rows, positions 0 to 4 are reported removed.
        int oldSize = resultList.size();
        this.resultList.clear();
        this.presenter.setUpRecents();
        this.notifyItemRangeRemoved(0, oldSize);
    }

    @Override
    public int getItemViewType(int position) {
        final String viewType = resultList.get(position).getViewType();

        switch (viewType) {
            case "header":
                return VIEW_TYPE_HEADER;
            case "footer":
                return VIEW_TYPE_FOOTER;
            case "recent":
                return VIEW_TYPE_RECENT;
            // Any view type string other than the three named ones falls back to the plain list
            // item layout.
            default:
                return VIEW_TYPE_LIST_ITEM;
        }
    }
}
