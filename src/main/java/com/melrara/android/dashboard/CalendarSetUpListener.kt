/*
 * Callback that fires once the dashboard calendar has finished setting up.
 */
package com.melrara.android.dashboard

internal interface CalendarSetUpListener {
    fun onCalendarSetUp()
}
