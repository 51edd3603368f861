// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// a header item (an ExpandableItem) followed by children that show only while expanded.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ExpandableGroup extends NestedGroup {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(@NonNull Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        if (!(expandableItem instanceof ExpandableItem)) {
            throw new IllegalArgumentException("The parent of an ExpandableGroup must be an ExpandableItem");
        }
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
        expandableItem.registerGroupDataObserver(this);
    }

    @NonNull
    @Override
    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    @Override
    public int getGroupCount() {
        // Counts every child even while collapsed, unlike Groupie, whose getGroupCount adds the
        // children only when the group is expanded.
        return 1 + children.size();
    }

    @NonNull
    @Override
    protected List<Group> getVisibleGroups() {
        if (!isExpanded) return Collections.singletonList(parent);
        List<Group> parts = new ArrayList<>(children.size() + 1);
        parts.add(parent);
        parts.addAll(children);
        return parts;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        if (isExpanded != expanded) applyStructuralChange(() -> isExpanded = expanded);
    }

    public void onToggleExpanded() {
        setExpanded(!isExpanded);
    }

    public void add(@NonNull Group group) {
        applyStructuralChange(() -> {
            group.registerGroupDataObserver(this);
            children.add(group);
        });
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        applyStructuralChange(() -> {
            for (Group group : groups) group.registerGroupDataObserver(this);
            children.addAll(groups);
        });
    }

    public void remove(@NonNull Group group) {
        if (!children.contains(group)) return;
        applyStructuralChange(() -> {
            children.remove(group);
            group.unregisterGroupDataObserver(this);
        });
    }
}
