/*
 * RecyclerView holder that only wraps an item view, with no binding of its own.
 */
package com.melrara.android.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
