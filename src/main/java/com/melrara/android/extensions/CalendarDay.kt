/*
 * Converts a calendar-view day into a Joda DateTime at midnight in the default time zone.
 */
package com.melrara.android.extensions

import com.prolificinteractive.materialcalendarview.CalendarDay
import org.joda.time.DateTime

fun CalendarDay.toDateTime(): DateTime = DateTime(year, month, day, 0, 0)
