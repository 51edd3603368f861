/*
 * RecyclerView holder that shows one text item in the layout's R.id.text view.
 */
package com.melrara.android.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrara.android.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTextView;

    public TextViewHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.text);
    }

    public void bind(CharSequence item) {
        // Skips setText when the text already matches; String.equals is true only for a String
        // item, so any other CharSequence type is always set again.
        if (mTextView != null && !mTextView.getText().toString().equals(item)) {
            mTextView.setText(item);
        }
    }


}
