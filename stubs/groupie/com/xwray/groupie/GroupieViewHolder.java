// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// the view holder of one Item's row; it wires the adapter's click listener to the row.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private Item item;
    @Nullable
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickListener = v -> {
        if (onItemClickListener != null && item != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(item, v);
        }
    };

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    public void bind(@NonNull Item item, @Nullable OnItemClickListener onItemClickListener) {
        this.item = item;
        this.onItemClickListener = onItemClickListener;
        // Only a click listener is wired, while Groupie's holder also sets a long-click listener
        // when one is given.
        if (onItemClickListener != null && item.isClickable()) {
            itemView.setOnClickListener(clickListener);
        }
    }

    public void unbind() {
        if (onItemClickListener != null && item != null && item.isClickable()) {
            itemView.setOnClickListener(null);
        }
        item = null;
        onItemClickListener = null;
    }

    @Nullable
    public Item getItem() {
        return item;
    }

    @NonNull
    public View getRoot() {
        return itemView;
    }
}
