/*
 * Callback with a single notification that schedule events have changed.
 */
package com.melrara.android.calendar

interface EventsChangeListener {
    fun onScheduleEventsChanged()
}
