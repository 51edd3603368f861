/*
 * Schedule display modes, month calendar or list, with a check for each.
 */
package com.melrara.android.schedule

enum class ScheduleViewStyle {
    MONTH_CALENDAR,
    LIST;

    fun isListMode() =
        this == LIST

    fun isMonthMode() =
        this == MONTH_CALENDAR
}
