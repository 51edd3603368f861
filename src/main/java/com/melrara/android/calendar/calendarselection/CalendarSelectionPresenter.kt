/*
 * Reads calendars through CalendarSync using the attached view's content resolver and passes the
 * whole list to showAvailableCalendars.
 */
package com.melrara.android.calendar.calendarselection

import android.content.ContentResolver

import com.melrara.android.calendar.CalendarSync
import com.melrara.android.controller.BasePresenter

class CalendarSelectionPresenter : BasePresenter<CalendarSelectionPresentation>() {

    /**
     * With no view attached this does nothing; otherwise the view's adapter must already exist,
     * because the list is pushed at once.
     */
    fun onViewCreated() {
        presentation?.run {
            val cr: ContentResolver = getApiContext().contentResolver
            showAvailableCalendars(CalendarSync.getAllAvailableCalendars(cr))
        }
    }

    companion object {
        private const val TAG = "CalendarSelectionPresenter"
    }
}
