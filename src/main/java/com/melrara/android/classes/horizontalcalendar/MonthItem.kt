/*
 * Formats an item's date as a short month name using US English, building a new formatter on each
 * call.
 */
package com.melrara.android.classes.horizontalcalendar

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class MonthItem(dateTime: DateTime) : HorizontalCalendarItem(dateTime) {
    fun monthFormatted(): String {
        val monthFormatter = DateTimeFormat.forPattern("MMM").withLocale(Locale.US)
        return monthFormatter.print(date)
    }
}
