// Replacement for the sticky-headers-recyclerview library (com.timehop.stickyheadersrecyclerview),
// written from this app's calls (classes/ adapters): the served 0.4.3 is built on the old support
// library's RecyclerView and cannot work with AndroidX. An adapter gives each position a header id
// (negative: no header) and makes and binds the header views.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** Positions in a row with the same id share one header; a negative id has none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
