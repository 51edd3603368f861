// Replacement for the CalendarView 1.x library (com.kizitonwose.calendarview), written from this
// app's calls (schedule/MyScheduleFragment, schedule/MySchedulePresenter): the day and month models.
package com.kizitonwose.calendarview.model

import java.time.LocalDate
import java.time.YearMonth

/** Which month a cell of a month's grid belongs to. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    /** Day of the month. */
    val day: Int get() = date.dayOfMonth
}

/**
 * One page of the calendar: [weekDays] holds its rows of seven days. A month shown with fewer rows
 * a page than it has is split into several pages, [indexInSameMonth] of [numberOfSameMonth].
 */
data class CalendarMonth(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay>>,
    val indexInSameMonth: Int,
    val numberOfSameMonth: Int,
) {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue
}
