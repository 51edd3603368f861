/*
 * Receives the calendar picked in the selection dialog.
 */
package com.melrara.android.calendar.calendarselection

interface CalendarSelectionListener {
    fun onCalendarSelected(calendar: Calendar)
}
