package com.melrara.android.extensions

import com.kizitonwose.calendarview.CalendarView
import java.time.LocalDate

/** The calendar shows one week a page, the week of [date]. */
fun CalendarView.showAsWeek(date: LocalDate) {
    maxRowCount = 1
    scrollToDate(date)
}

/** The calendar shows whole months, the month of [date]. */
fun CalendarView.showAsMonth(date: LocalDate) {
    maxRowCount = 6
    scrollToDate(date)
}
