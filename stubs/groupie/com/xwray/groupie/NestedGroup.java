// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// a group made of other groups. Its items are its visible parts' items in order; a change of a
// part is passed up with the part's offset added, and a change of its own structure is worked
// out by diffing the items before and after (DiffUtil of the served androidx.recyclerview).
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class NestedGroup implements Group, GroupDataObserver {
    private final List<GroupDataObserver> observers = new ArrayList<>();

    @NonNull
    public abstract Group getGroup(int position);

    public abstract int getGroupCount();

    /** The groups whose items this group shows, in order (by default its groups). */
    @NonNull
    protected List<Group> getVisibleGroups() {
        List<Group> parts = new ArrayList<>(getGroupCount());
        for (int i = 0; i < getGroupCount(); i++) parts.add(getGroup(i));
        return parts;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : getVisibleGroups()) count += group.getItemCount();
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : getVisibleGroups()) {
            int size = group.getItemCount();
            if (position < offset + size) return group.getItem(position - offset);
            offset += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + offset + " items");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int offset = 0;
        for (Group group : getVisibleGroups()) {
            int position = group.getPosition(item);
            if (position >= 0) return offset + position;
            offset += group.getItemCount();
        }
        return -1;
    }

    /** Index of the group among this group's groups, or -1. */
    public int getPosition(@NonNull Group group) {
        for (int i = 0; i < getGroupCount(); i++) if (getGroup(i) == group) return i;
        return -1;
    }

    /** Items shown before the given part, or -1 when the part is not shown. */
    protected int getItemCountBeforeGroup(@NonNull Group group) {
        int count = 0;
        for (Group part : getVisibleGroups()) {
            if (part == group) return count;
            count += part.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (!observers.contains(groupDataObserver)) observers.add(groupDataObserver);
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        observers.remove(groupDataObserver);
    }

    /** Runs a change of this group's structure and tells the parent what moved, by a diff. */
    protected void applyStructuralChange(@NonNull Runnable change) {
        List<Item> before = ItemDiff.flatten(this);
        change.run();
        ItemDiff.dispatch(before, ItemDiff.flatten(this), new ItemDiff.Target() {
            @Override public void inserted(int position, int count) { notifyItemRangeInserted(position, count); }
            @Override public void removed(int position, int count) { notifyItemRangeRemoved(position, count); }
            @Override public void changed(int position, int count, @Nullable Object payload) { notifyItemRangeChanged(position, count, payload); }
            @Override public void moved(int from, int to) { notifyItemMoved(from, to); }
        });
    }

    // ---- what this group tells its parent

    /** Rebinds all of this group's items. */
    public void notifyChanged() {
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onChanged(this);
    }

    /** Asks the parent to refresh everything below it. */
    public void notifyDataSetInvalidated() {
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onDataSetInvalidated();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (itemCount > 0) for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(this, positionStart, itemCount);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (itemCount > 0) for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(this, positionStart, itemCount);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        if (itemCount > 0) for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(this, positionStart, itemCount, payload);
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemMoved(this, fromPosition, toPosition);
    }

    // ---- what a part tells this group

    @Override
    public void onChanged(@NonNull Group group) {
        int before = getItemCountBeforeGroup(group);
        if (before >= 0) notifyItemRangeChanged(before, group.getItemCount(), null);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int before = getItemCountBeforeGroup(group);
        if (before >= 0) notifyItemRangeInserted(before + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int before = getItemCountBeforeGroup(group);
        if (before >= 0) notifyItemRangeRemoved(before + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload) {
        int before = getItemCountBeforeGroup(group);
        if (before >= 0) notifyItemRangeChanged(before + positionStart, itemCount, payload);
    }

    @Override
    public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        int before = getItemCountBeforeGroup(group);
        if (before >= 0) notifyItemMoved(before + fromPosition, before + toPosition);
    }

    @Override
    public void onDataSetInvalidated() {
        notifyDataSetInvalidated();
    }
}
