/*
 * View contract the selection presenter uses to push the loaded calendar list.
 */
package com.melrara.android.calendar.calendarselection

import com.melrara.android.controller.BasePresentation

interface CalendarSelectionPresentation: BasePresentation {
    fun showAvailableCalendars(list: List<Calendar>)
}
