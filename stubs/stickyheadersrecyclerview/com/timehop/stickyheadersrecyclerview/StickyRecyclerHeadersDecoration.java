// Replacement for the sticky-headers-recyclerview library (com.timehop.stickyheadersrecyclerview),
// written from this app's calls (classes/ClassesFragment, CCSessionsFragment,
// horizontalcalendar/HorizontalCalendarList): an AndroidX ItemDecoration that leaves room before
// the first item of each header id, draws the header there, and keeps the current header stuck
// at the start of the list until the next one pushes it out. Works for vertical and horizontal
// LinearLayoutManagers.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * getItemOffsets reserves a gap the size of the header before each position that starts a header
 * id. onDrawOver paints over the children: first the header of the first visible child that has an
 * id, held at the list's padded start and pushed back when the next distinct header reaches it,
 * then the header of each later child that starts an id. Both go through headerView, which makes,
 * binds, measures and lays out one holder per header id and keeps it until invalidateHeaders. This
 * stub reads only the orientation and not LinearLayoutManager's reverse layout, while the
 * library's decoration also places headers for reversed lists.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /** Bound header holders by header id; cleared by invalidateHeaders. */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(@NonNull StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the made headers, so that they are made and bound again. */
    public void invalidateHeaders() {
        headers.clear();
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    private boolean hasHeader(int position) {
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && adapter.getHeaderId(position) >= 0;
    }

    /** Whether the position is the first of its header id. */
    private boolean startsHeader(int position) {
        if (!hasHeader(position)) return false;
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private View headerView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec;
            int heightSpec;
            if (isHorizontal(parent)) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
                widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED), 0, lp.width);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
                heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED), 0, lp.height);
            }
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!startsHeader(position)) {
            outRect.setEmpty();
            return;
        }
        View header = headerView(parent, position);
        if (isHorizontal(parent)) outRect.set(header.getWidth(), 0, 0, 0);
        else outRect.set(0, header.getHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        boolean stickyDrawn = false;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHeader(position)) continue;
            boolean sticky = !stickyDrawn;
            if (!sticky && !startsHeader(position)) continue;
            View header = headerView(parent, position);
            int size = horizontal ? header.getWidth() : header.getHeight();
            int start = horizontal ? child.getLeft() - size : child.getTop() - size;
            if (sticky) {
                stickyDrawn = true;
                int listStart = horizontal ? parent.getPaddingLeft() : parent.getPaddingTop();
                start = Math.max(listStart, start);
                // The next header pushes this one out.
                long id = adapter.getHeaderId(position);
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (startsHeader(nextPosition) && adapter.getHeaderId(nextPosition) != id) {
                        View nextHeader = headerView(parent, nextPosition);
                        int nextStart = horizontal ? next.getLeft() - nextHeader.getWidth() : next.getTop() - nextHeader.getHeight();
                        if (nextStart < start + size) start = nextStart - size;
                        break;
                    }
                }
            }
            canvas.save();
            if (horizontal) canvas.translate(start, parent.getPaddingTop());
            else canvas.translate(parent.getPaddingLeft(), start);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
