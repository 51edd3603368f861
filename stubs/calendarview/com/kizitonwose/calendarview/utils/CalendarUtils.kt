// Replacement for the CalendarView 1.x library (com.kizitonwose.calendarview), written from this
// app's calls: date helpers and the cell size.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

val LocalDate.yearMonth: YearMonth get() = YearMonth.of(year, month)

val YearMonth.next: YearMonth get() = plusMonths(1)

val YearMonth.previous: YearMonth get() = minusMonths(1)

/** Size of a day cell in pixels; [com.kizitonwose.calendarview.CalendarView.SIZE_AUTO] for a computed side. */
data class Size(val width: Int, val height: Int)
