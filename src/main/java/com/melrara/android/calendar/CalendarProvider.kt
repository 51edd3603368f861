/*
 * Declares calendar permission checks and permission-gated calendar change and sync actions.
 */
package com.melrara.android.calendar

interface CalendarProvider {
    fun isCalendarPermissionGranted(): Boolean
    fun changeCalendarWithPermissionCheck()
    fun askCalendarPermissionAndSync()
}
