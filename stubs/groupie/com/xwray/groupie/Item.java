// Replacement for the Groupie library (com.xwray.groupie), written from this app's calls:
// one adapter row, a group of one item; the layout resource is its view type.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;
    private final Map<String, Object> extras = new HashMap<>();
    @Nullable
    protected GroupDataObserver parentDataObserver;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    protected Item(long id) {
        this.id = id;
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(@NonNull VH viewHolder, int position);

    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        bind(viewHolder, position);
    }

    /** Called by the adapter: hands the click listener to the holder, then binds the views. */
    @SuppressWarnings("unchecked")
    void bindHolder(@NonNull GroupieViewHolder holder, int position, @NonNull List<Object> payloads,
                    @Nullable OnItemClickListener onItemClickListener) {
        holder.bind(this, onItemClickListener);
        bind((VH) holder, position, payloads);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public void unbind(@NonNull VH viewHolder) {
        viewHolder.unbind();
    }

    public void onViewAttachedToWindow(@NonNull VH viewHolder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH viewHolder) {
    }

    public boolean isRecyclable() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public int getViewType() {
        return getLayout();
    }

    public long getId() {
        return id;
    }

    /** Values kept with the item, e.g. for item decorations. */
    @NonNull
    public Map<String, Object> getExtras() {
        return extras;
    }

    /** Same row (used by update's diff): same view type and id. */
    public boolean isSameAs(@NonNull Item other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    /** Same content (used by update's diff): equals. */
    public boolean hasSameContentAs(@NonNull Item other) {
        return equals(other);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has one position, asked for " + position);
        return this;
    }

    @Override
    public int getPosition(@NonNull Item item) {
        return this == item ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) parentDataObserver = null;
    }

    /** Rebinds this item's row. */
    public void notifyChanged() {
        notifyChanged(null);
    }

    public void notifyChanged(@Nullable Object payload) {
        if (parentDataObserver != null) parentDataObserver.onItemRangeChanged(this, 0, 1, payload);
    }
}
