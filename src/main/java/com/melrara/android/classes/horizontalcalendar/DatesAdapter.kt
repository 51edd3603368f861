/*
 * Drives a sticky-header date strip in a RecyclerView from the public calendarItems list, where
 * each entry is a day or a month cell. Each position's view type is the layout to inflate, so one
 * holder class binds either kind. Selection lives in the DayItem flags: tapping a day runs
 * setCurrentDay, which clears the old selection, marks the new one and redraws both rows, then
 * reports the date to the listener. Sticky headers group items by month of year.
 */
package com.melrara.android.classes.horizontalcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.melrara.android.R
import com.melrara.android.databinding.HorizontalCalendarDayItemBinding
import com.melrara.android.databinding.HorizontalCalendarMonthItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class DatesAdapter(val listener: HorizontalDateListener) : RecyclerView.Adapter<DatesAdapter.DateItemViewHolder>(),
    StickyRecyclerHeadersAdapter<DatesAdapter.DateItemViewHolder> {
    /**
     * Layout ids double as view types, so onCreateViewHolder inflates the viewType it is given.
     */
    private val TYPE_MONTH = R.layout.horizontal_calendar_month_item
    private val TYPE_DAY = R.layout.horizontal_calendar_day_item

    /**
     * Public and mutable; this class only sends notifications for selection changes, not for
     * entries added here.
     */
    val calendarItems = arrayListOf<HorizontalCalendarItem>()

    init {
        // Seeds the list with today at UTC midnight, so the strip shows one day before callers add
        // more.
        val now = DateTime().withZone(DateTimeZone.UTC).withTimeAtStartOfDay()
        calendarItems.add(DayItem(now))
    }

    /**
     * With no day selected this falls back to the current local time, not a start-of-day value.
     */
    val currentlySelectedDate: DateTime
        get() = calendarItems.firstOrNull {
            it is DayItem && it.isSelected
        }?.date ?: DateTime()

    inner class DateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(day: DayItem) {
            with(HorizontalCalendarDayItemBinding.bind(itemView)) {
                weekdayText.text = day.weekdayFormatted()
                dayOfMonthText.text = day.dayOfMonthFormatted()
                // INVISIBLE keeps the dot's space, so cells line up whether or not they are
                // scheduled.
                dayItemIndicatorDot.visibility = if (day.isScheduled) View.VISIBLE else View.INVISIBLE

                when {
                    day.isSelected -> {
                        TextViewCompat.setTextAppearance(weekdayText, R.style.ClassesDaysFilterSelectedMonth)
                        TextViewCompat.setTextAppearance(dayOfMonthText, R.style.ClassesDaysFilterSelectedDay)
                        selectedDayIndicator.visible()
                        itemView.alpha = 1f
                        // A selected cell has no click handler, so tapping it again does nothing.
                        itemView.setOnClickListener(null)
                    }
                    // Days before today's UTC midnight are drawn at half alpha but stay tappable.
                    day.date < DateTime().withZone(DateTimeZone.UTC).withTimeAtStartOfDay() -> {
                        TextViewCompat.setTextAppearance(weekdayText, R.style.ClassesDaysFilterUnselected)
                        TextViewCompat.setTextAppearance(dayOfMonthText, R.style.ClassesDaysFilterUnselected)
                        selectedDayIndicator.gone()
                        itemView.alpha = 0.5f
                        itemView.setOnClickListener {
                            // Selection is updated and rows redrawn before the listener hears of
                            // the date.
                            setCurrentDay(day.date).also {
                                listener.onItemClicked(day.date)
                            }
                        }
                    }
                    else -> {
                        TextViewCompat.setTextAppearance(weekdayText, R.style.ClassesDaysFilterUnselected)
                        TextViewCompat.setTextAppearance(dayOfMonthText, R.style.ClassesDaysFilterUnselected)
                        selectedDayIndicator.gone()
                        itemView.alpha = 1f
                        itemView.setOnClickListener {
                            setCurrentDay(day.date).also {
                                listener.onItemClicked(day.date)
                            }
                        }
                    }
                }
            }
        }

        fun bindTo(month: MonthItem) {
            with(HorizontalCalendarMonthItemBinding.bind(itemView)) {
                monthText.text = month.monthFormatted()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return DateItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return calendarItems.size
    }

    override fun onBindViewHolder(holder: DateItemViewHolder, position: Int) {
        // Every non-month item is cast to DayItem, matching the default branch of getItemViewType.
        when (getItemViewType(position)) {
            TYPE_DAY -> holder.bindTo(calendarItems[position] as DayItem)
            TYPE_MONTH -> holder.bindTo(calendarItems[position] as MonthItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (calendarItems[position]) {
            is MonthItem -> TYPE_MONTH
            else -> TYPE_DAY
        }
    }

    fun markDayAsScheduled(day: DateTime) {
        // Sets the flag without notifying, so the dot appears only when the row is next bound.
        getDayItem(day)?.isScheduled = true
    }

    /**
     * Returns the new index, or 0 when the date has no DayItem or is already selected; selecting
     * the current day again yields 0.
     */
    fun setCurrentDay(day: DateTime): Int {
        // When the date matches the current selection nothing is cleared, and the check below then
        // skips it.
        deselectPreviousDay(day)

        var currentDayIndex = 0
        getDayItem(day)?.let {
            if (!it.isSelected) {
                it.isSelected = true
                currentDayIndex = calendarItems.indexOf(it)
                notifyItemChanged(currentDayIndex)
            }
        }
        return currentDayIndex
    }

    private fun deselectPreviousDay(newSelectedDay: DateTime) {
        calendarItems.firstOrNull {
            it is DayItem && it.isSelected
        }?.let {
            (it as DayItem).run {
                // Compares only day of year; a different day clears the flag and redraws that row.
                if (it.date.dayOfYear != newSelectedDay.dayOfYear) {
                    isSelected = false
                    notifyItemChanged((calendarItems.indexOf(it)))
                }
            }
        }
    }

    /**
     * Matches on day of year and year. The first match wins.
     */
    private fun getDayItem(day: DateTime) =
        calendarItems.firstOrNull { it.date.dayOfYear == day.dayOfYear && it.date.year == day.year && it is DayItem } as? DayItem


    /**
     * Month of year is the header id, so Jan 31 then Feb 1 give ids 1 and 2 and start a new
     * header.
     */
    override fun getHeaderId(pos: Int): Long = calendarItems[pos].date.monthOfYear.toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): DateItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_calendar_month_item, parent, false)
        return DateItemViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: DateItemViewHolder, position: Int) {
        // Builds a new MonthItem from this position's date, so the header shows that item's month.
        holder.bindTo(MonthItem(calendarItems[position].date))
    }
}
