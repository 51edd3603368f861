package com.melrara.android.utils

/**
 * The outcome of a sync with the device calendar: the user's scheduled event count, and whether
 * it differed from the cached user's (then schedules and user were refreshed).
 */
data class CalendarUpdateResult(val eventCount: Int?, val scheduleChanged: Boolean)
