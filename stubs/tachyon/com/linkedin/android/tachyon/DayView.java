// Replacement for the Tachyon library's DayView (com.linkedin.android.tachyon), written from this
// app's calls (schedule/TrainerDayView): a day timeline. Hour label views stand one under the other,
// 60dp an hour, with a line at each hour; event views are placed right of the labels from their
// start to their end minute, and events that overlap share the width side by side.
package com.linkedin.android.tachyon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * setEventViews checks that views and ranges match in count, then assignColumns sorts events by
 * start minute, longer first on ties. It puts each event into the lowest column already free at
 * its start and gives every event of an overlapping run that run's column count. onMeasure and
 * onLayout read these arrays by the same index as eventViews, so the arrays must stay as long as
 * that list. onMeasure fixes labelWidth, capped at a third of the width, and onLayout and onDraw
 * then use it to place the events and the hour lines.
 */
public class DayView extends ViewGroup {
    private static final int MINUTES_PER_HOUR = 60;
    private static final int HOUR_HEIGHT_DP = 60;
    private static final int GAP_DP = 4;

    /** Minutes since midnight an event starts and ends at, e.g. 09:30 to 10:15 is 570 to 615. */
    public static class EventTimeRange {
        public final int startMinute;
        public final int endMinute;

        public EventTimeRange(int startMinute, int endMinute) {
            this.startMinute = startMinute;
            this.endMinute = endMinute;
        }
    }

    private final List<View> hourLabelViews = new ArrayList<>();
    private final List<View> eventViews = new ArrayList<>();
    private final List<EventTimeRange> eventTimeRanges = new ArrayList<>();
    /** Column of each event and the number of columns of its overlapping run, by index. */
    private int[] eventColumns = new int[0];
    private int[] eventColumnCounts = new int[0];
    private final Paint dividerPaint = new Paint();
    private final int hourHeight;
    private final int gap;
    private int labelWidth;

    public DayView(@NonNull Context context) {
        this(context, null);
    }

    public DayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the superclass gets attrs and defStyleAttr, and hour height, gap and divider color are
     * fixed here, whereas the library's DayView reads such settings from its XML attributes.
     */
    public DayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        hourHeight = Math.round(HOUR_HEIGHT_DP * density);
        gap = Math.round(GAP_DP * density);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        setWillNotDraw(false);
    }

    /** One label a line, from hour 0 down; replaces the labels shown before. */
    public void setHourLabelViews(@NonNull List<View> views) {
        for (View v : hourLabelViews) removeView(v);
        hourLabelViews.clear();
        hourLabelViews.addAll(views);
        for (View v : hourLabelViews) addView(v);
    }

    @NonNull
    public List<View> getHourLabelViews() {
        return Collections.unmodifiableList(hourLabelViews);
    }

    /** Shows the event views; eventViews and timeRanges are matched by index. */
    public void setEventViews(@NonNull List<View> views, @NonNull List<EventTimeRange> timeRanges) {
        if (views.size() != timeRanges.size()) {
            throw new IllegalArgumentException("Got " + views.size() + " event views for " + timeRanges.size() + " time ranges");
        }
        removeEventViews();
        eventViews.addAll(views);
        eventTimeRanges.addAll(timeRanges);
        assignColumns();
        for (View v : eventViews) addView(v);
    }

    public void removeEventViews() {
        for (View v : eventViews) removeView(v);
        eventViews.clear();
        eventTimeRanges.clear();
        eventColumns = new int[0];
        eventColumnCounts = new int[0];
    }

    /** Overlapping events go into side-by-side columns; each run of overlaps shares the width. */
    private void assignColumns() {
        int n = eventTimeRanges.size();
        eventColumns = new int[n];
        eventColumnCounts = new int[n];
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) order[i] = i;
        java.util.Arrays.sort(order, (a, b) -> {
            int byStart = Integer.compare(eventTimeRanges.get(a).startMinute, eventTimeRanges.get(b).startMinute);
            return byStart != 0 ? byStart : Integer.compare(eventTimeRanges.get(b).endMinute, eventTimeRanges.get(a).endMinute);
        });
        List<Integer> run = new ArrayList<>();
        List<Integer> columnEnds = new ArrayList<>();
        int runEnd = Integer.MIN_VALUE;
        for (int index : order) {
            EventTimeRange range = eventTimeRanges.get(index);
            if (!run.isEmpty() && range.startMinute >= runEnd) {
                closeRun(run, columnEnds.size());
                run.clear();
                columnEnds.clear();
            }
            int column = 0;
            while (column < columnEnds.size() && columnEnds.get(column) > range.startMinute) column++;
            if (column == columnEnds.size()) columnEnds.add(range.endMinute); else columnEnds.set(column, range.endMinute);
            eventColumns[index] = column;
            run.add(index);
            runEnd = run.size() == 1 ? range.endMinute : Math.max(runEnd, range.endMinute);
        }
        if (!run.isEmpty()) closeRun(run, columnEnds.size());
    }

    private void closeRun(List<Integer> run, int columns) {
        for (int index : run) eventColumnCounts[index] = columns;
    }

    private int minuteToY(int minute) {
        return Math.round(minute * (float) hourHeight / MINUTES_PER_HOUR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        labelWidth = 0;
        int lastLabelHeight = 0;
        for (View label : hourLabelViews) {
            label.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(hourHeight, MeasureSpec.AT_MOST));
            labelWidth = Math.max(labelWidth, label.getMeasuredWidth());
            lastLabelHeight = label.getMeasuredHeight();
        }
        labelWidth = Math.min(labelWidth, width / 3);
        for (View label : hourLabelViews) {
            label.measure(MeasureSpec.makeMeasureSpec(labelWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(label.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int eventsWidth = Math.max(0, width - labelWidth - gap - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < eventViews.size(); i++) {
            EventTimeRange range = eventTimeRanges.get(i);
            int columns = Math.max(1, eventColumnCounts[i]);
            int w = Math.max(0, eventsWidth / columns - gap);
            int h = Math.max(0, minuteToY(range.endMinute) - minuteToY(range.startMinute) - gap);
            eventViews.get(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        int hours = Math.max(0, hourLabelViews.size() - 1);
        int height = getPaddingTop() + hours * hourHeight + lastLabelHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < hourLabelViews.size(); i++) {
            View label = hourLabelViews.get(i);
            int y = top + i * hourHeight;
            label.layout(left, y, left + label.getMeasuredWidth(), y + label.getMeasuredHeight());
        }
        int eventsLeft = left + labelWidth + gap;
        int eventsWidth = Math.max(0, getWidth() - eventsLeft - getPaddingRight());
        for (int i = 0; i < eventViews.size(); i++) {
            View event = eventViews.get(i);
            int columns = Math.max(1, eventColumnCounts[i]);
            int x = eventsLeft + eventColumns[i] * (eventsWidth / columns);
            int y = top + minuteToY(eventTimeRanges.get(i).startMinute) + gap / 2;
            event.layout(x, y, x + event.getMeasuredWidth(), y + event.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float startX = getPaddingLeft() + labelWidth + gap;
        for (int i = 0; i < hourLabelViews.size(); i++) {
            float y = getPaddingTop() + i * hourHeight;
            canvas.drawLine(startX, y, getWidth() - getPaddingRight(), y, dividerPaint);
        }
    }
}
