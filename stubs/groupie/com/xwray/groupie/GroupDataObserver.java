// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// the parent of a group (a nested group or the adapter) hears of its item changes through this.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface GroupDataObserver {
    void onChanged(@NonNull Group group);

    void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload);

    void onItemMoved(@NonNull Group group, int fromPosition, int toPosition);

    /** Everything below this group may have changed: the parent refreshes it whole. */
    void onDataSetInvalidated();
}
