/*
 * A day cell whose selected and scheduled flags are mutable, with weekday labels shortened from
 * the US-locale abbreviation, e.g. "Thu" to "Th". As a data class its equality covers dateTime and
 * both flags, which is what indexOf in the adapter compares.
 */
package com.melrara.android.classes.horizontalcalendar

import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

data class DayItem(val dateTime: DateTime, var isSelected: Boolean = false, var isScheduled: Boolean = false) :
    HorizontalCalendarItem(dateTime) {

    fun weekdayFormatted(): String {
        val day = DateTimeFormat.forPattern("EEE").withLocale(Locale.US).print(this.date)
        return when (day) {
            "Sun" -> "Su"
            "Mon" -> "M"
            "Tue" -> "Tu"
            "Wed" -> "W"
            "Thu" -> "Th"
            "Fri" -> "F"
            "Sat" -> "Sa"
            else -> "Sa"
        }
    }

    fun dayOfMonthFormatted(): String = this.date.dayOfMonth().asText
}
