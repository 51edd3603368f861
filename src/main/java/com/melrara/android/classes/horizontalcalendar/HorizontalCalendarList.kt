/*
 * Shows a horizontally scrolling RecyclerView of days, backed by DatesAdapter and given sticky
 * headers by StickyRecyclerHeadersDecoration. Every constructor runs init, which reads the range
 * attributes, adds future days after the adapter's last item and past days before its first, and
 * then scrolls near the original start. Clicks are forwarded to an optional DayItemClickListener.
 * Methods that change adapter state invalidate the cached headers so they redraw.
 */
package com.melrara.android.classes.horizontalcalendar

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.melrara.android.R
import com.melrara.android.classes.DayItemClickListener
import com.melrara.android.model.schedule.UserSchedule

import org.joda.time.DateTime

class HorizontalCalendarList : RecyclerView, HorizontalDateListener {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private val datesAdapter: DatesAdapter = DatesAdapter(this)
    private val headersDecoration: StickyRecyclerHeadersDecoration = StickyRecyclerHeadersDecoration(datesAdapter)

    val currentlySelectedDate: DateTime get() = datesAdapter.currentlySelectedDate

    private var daysIntoFuture = 31
    private var daysIntoPast = 330
    private var listener: DayItemClickListener? = null

    fun init(attrs: AttributeSet? = null) {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.HorizontalCalendarList)
            // index 0: days into the future, index 1: days into the past
            daysIntoFuture = typedArray.getInt(0, daysIntoFuture)
            daysIntoPast = typedArray.getInt(1, daysIntoPast)
            typedArray.recycle()
        }
        adapter = datesAdapter
        // Both helpers need at least one item already in calendarItems, because last() and first()
        // throw on an empty list.
        addFutureDays()
        addPastDays()

        // init is public, so this guard stops a repeated call from stacking a second header
        // decoration.
        if (itemDecorationCount == 0) {
            addItemDecoration(headersDecoration)
        }

        // With 330 past days inserted at the front, the original first item sits at index 330, so
        // this shows index 329, the day just before it.
        scrollToPosition(daysIntoPast - 1)
    }

    override fun onItemClicked(dateItem: DateTime) {
        listener?.onDayItemClick(dateItem)
    }

    private fun addFutureDays() {
        val last = datesAdapter.calendarItems.last()
        val oldDate = last.date
        // From a last date D with 31 days, this appends D+1 through D+31 in order.
        for (i in 1..daysIntoFuture) {
            val newDate = oldDate.plusDays(i)
            val dateItem = DayItem(newDate)
            datesAdapter.calendarItems.add(dateItem)
        }
        // Posted, so the refresh runs later from the view's message queue rather than during
        // construction.
        post { datesAdapter.notifyDataSetChanged() }
    }

    private fun addPastDays() {
        val first = datesAdapter.calendarItems.first()
        val oldDate = first.date
        for (i in 1..daysIntoPast) {
            val newDate = oldDate.minusDays(i)
            // Inserting each earlier day at index 0 keeps the list in ascending date order.
            datesAdapter.calendarItems.add(0, DayItem(newDate))
        }
        post { datesAdapter.notifyDataSetChanged() }
    }

    fun setCurrentDay(day: DateTime) {
        // if day is after the currently selected date, scroll to the right
        var scrollLeft = false
        // Equal dates also count as moving left.
        if (datesAdapter.currentlySelectedDate.millis >= day.millis) { scrollLeft = true }

        val scrollPos = datesAdapter.setCurrentDay(day)
        headersDecoration.invalidateHeaders()

        // A returned position of 0 leaves the scroll unchanged; moving left shows one earlier day,
        // so position 40 scrolls to 39.
        if (scrollPos != 0) {
            scrollToPosition(if (scrollLeft) scrollPos - 1 else scrollPos)
        }
    }

    fun setClickListener(listener: DayItemClickListener?) {
        this.listener = listener
    }


    fun addUserScheduledDayIndicators(items: List<UserSchedule>) {
        // Mark scheduled dates
        items.forEach {
            datesAdapter.markDayAsScheduled(it.startDateTime)
        }
        datesAdapter.notifyDataSetChanged()
        headersDecoration.invalidateHeaders()
    }

    fun invalidateStickyHeaders() {
        if (itemDecorationCount == 0) {
            addItemDecoration(headersDecoration)
        }
        headersDecoration.invalidateHeaders()
    }
}
