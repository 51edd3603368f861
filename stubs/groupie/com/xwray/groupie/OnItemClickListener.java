// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// the adapter's row click callback.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull Item item, @NonNull View view);
}
