// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// a list of groups with an optional header and footer; with hideWhenEmpty the header and footer
// show only while the body has items. update() swaps the body and reports the diff.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Section extends NestedGroup {
    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    private final List<Group> children = new ArrayList<>();
    private boolean hideWhenEmpty = false;
    /** Whether the parent was last told that header and footer are shown. */
    private boolean headerFooterShown;

    public Section() {
        this(null, Collections.emptyList());
    }

    public Section(@Nullable Group header) {
        this(header, Collections.emptyList());
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.header = header;
        if (header != null) header.registerGroupDataObserver(this);
        for (Group child : children) {
            child.registerGroupDataObserver(this);
            this.children.add(child);
        }
        headerFooterShown = isHeaderFooterShown();
    }

    private boolean isBodyEmpty() {
        for (Group child : children) if (child.getItemCount() > 0) return false;
        return true;
    }

    private boolean isHeaderFooterShown() {
        return !hideWhenEmpty || !isBodyEmpty();
    }

    @NonNull
    @Override
    protected List<Group> getVisibleGroups() {
        List<Group> parts = new ArrayList<>(children.size() + 2);
        boolean shown = isHeaderFooterShown();
        if (header != null && shown) parts.add(header);
        parts.addAll(children);
        if (footer != null && shown) parts.add(footer);
        return parts;
    }

    /** The body's groups (header and footer not included). */
    @NonNull
    @Override
    public Group getGroup(int position) {
        // Only body groups are returned, so index 0 is the first body group. Groupie's Section
        // starts its groups with a shown header and ends them with a shown footer and placeholder.
        // As a result, the inherited getPosition(Group) returns -1 for the header and footer here.
        return children.get(position);
    }

    @Override
    public int getGroupCount() {
        // Only body groups are counted. Groupie's Section also counts one for each shown header,
        // footer and placeholder.
        return children.size();
    }

    @NonNull
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    @Override
    protected void applyStructuralChange(@NonNull Runnable change) {
        super.applyStructuralChange(change);
        headerFooterShown = isHeaderFooterShown();
    }

    public void add(@NonNull Group group) {
        add(children.size(), group);
    }

    public void add(int position, @NonNull Group group) {
        applyStructuralChange(() -> {
            group.registerGroupDataObserver(this);
            children.add(position, group);
        });
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        addAll(children.size(), groups);
    }

    public void addAll(int position, @NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) return;
        applyStructuralChange(() -> {
            for (Group group : groups) group.registerGroupDataObserver(this);
            children.addAll(position, groups);
        });
    }

    public void remove(@NonNull Group group) {
        if (!children.contains(group)) return;
        applyStructuralChange(() -> {
            children.remove(group);
            group.unregisterGroupDataObserver(this);
        });
    }

    public void removeAll(@NonNull Collection<? extends Group> groups) {
        applyStructuralChange(() -> {
            for (Group group : groups) {
                if (children.remove(group)) group.unregisterGroupDataObserver(this);
            }
        });
    }

    public void clear() {
        removeAll(new ArrayList<>(children));
    }

    /** Replaces the body with these groups; the parent hears of the differences only. */
    public void update(@NonNull Collection<? extends Group> newBody) {
        List<Group> body = new ArrayList<>(newBody);
        applyStructuralChange(() -> {
            for (Group old : children) old.unregisterGroupDataObserver(this);
            children.clear();
            children.addAll(body);
            for (Group group : body) group.registerGroupDataObserver(this);
        });
    }

    public void setHeader(@NonNull Group header) {
        applyStructuralChange(() -> {
            if (this.header != null) this.header.unregisterGroupDataObserver(this);
            this.header = header;
            header.registerGroupDataObserver(this);
        });
    }

    public void removeHeader() {
        if (header == null) return;
        applyStructuralChange(() -> {
            header.unregisterGroupDataObserver(this);
            header = null;
        });
    }

    public void setFooter(@NonNull Group footer) {
        applyStructuralChange(() -> {
            if (this.footer != null) this.footer.unregisterGroupDataObserver(this);
            this.footer = footer;
            footer.registerGroupDataObserver(this);
        });
    }

    public void removeFooter() {
        if (footer == null) return;
        applyStructuralChange(() -> {
            footer.unregisterGroupDataObserver(this);
            footer = null;
        });
    }

    public void setHideWhenEmpty(boolean hide) {
        if (hideWhenEmpty == hide) return;
        applyStructuralChange(() -> hideWhenEmpty = hide);
    }

    /** A body group changed its size: when that shows or hides header and footer, refresh all. */
    private boolean refreshedForVisibility() {
        boolean now = isHeaderFooterShown();
        if (now == headerFooterShown) return false;
        headerFooterShown = now;
        // If a body change shows or hides the header and footer, this stub invalidates the whole
        // data set and does not pass the part's own change up. Groupie's Section instead reports
        // the header and footer ranges as inserted or removed.
        notifyDataSetInvalidated();
        return true;
    }

    @Override
    public void onChanged(@NonNull Group group) {
        if (!refreshedForVisibility()) super.onChanged(group);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        if (!refreshedForVisibility()) super.onItemRangeInserted(group, positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        if (!refreshedForVisibility()) super.onItemRangeRemoved(group, positionStart, itemCount);
    }

    @Override
    public void onDataSetInvalidated() {
        headerFooterShown = isHeaderFooterShown();
        super.onDataSetInvalidated();
    }
}
