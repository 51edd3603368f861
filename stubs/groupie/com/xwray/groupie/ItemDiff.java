// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// helper that diffs two item lists (Item.isSameAs / hasSameContentAs) with the served
// androidx.recyclerview DiffUtil and reports the steps.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.List;

final class ItemDiff {
    interface Target {
        void inserted(int position, int count);

        void removed(int position, int count);

        void changed(int position, int count, @Nullable Object payload);

        void moved(int from, int to);
    }

    private ItemDiff() {
    }

    @NonNull
    static List<Item> flatten(@NonNull Group group) {
        int count = group.getItemCount();
        List<Item> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) items.add(group.getItem(i));
        return items;
    }

    static void dispatch(@NonNull List<Item> before, @NonNull List<Item> after, @NonNull Target target) {
        // The callback has no getChangePayload, so DiffUtil reports each change with a null
        // payload, whereas Groupie's diff callback asks the old item for a change payload.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return before.size(); }
            @Override public int getNewListSize() { return after.size(); }
            @Override public boolean areItemsTheSame(int o, int n) { return after.get(n).isSameAs(before.get(o)); }
            @Override public boolean areContentsTheSame(int o, int n) { return after.get(n).hasSameContentAs(before.get(o)); }
        }, true);
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { target.inserted(position, count); }
            @Override public void onRemoved(int position, int count) { target.removed(position, count); }
            @Override public void onMoved(int fromPosition, int toPosition) { target.moved(fromPosition, toPosition); }
            @Override public void onChanged(int position, int count, @Nullable Object payload) { target.changed(position, count, payload); }
        });
    }
}
