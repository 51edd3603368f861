/*
 * Callback fired when the device's native calendar changes.
 */
package com.melrara.android.schedule

interface ScheduleChangeListener {

    fun onNativeCalendarChanged()
}
