/*
 * Sends calendar selection and change events as track calls with a third argument of true,
 * carrying the calendar names as properties.
 */
package com.melrara.android.analytics

import android.content.Context
import com.segment.analytics.Properties

class CalendarAnalytics : Analytics() {

    fun onCalendarSelected(context: Context?, calendarAccount: String) {
        val properties = Properties().putValue("calendar", calendarAccount)
        this.track("calendar_selected", properties, true)
    }

    fun onCalendarChanged(context: Context, oldCalendar: String, newCalendar: String) {
        // Both names fit in one chained expression because putValue returns the same Properties it
        // was called on.
        val properties = Properties().putValue("oldCalendar", oldCalendar).putValue("newCalendar", newCalendar)
        this.track("calendar_changed", properties, true)
    }
}
