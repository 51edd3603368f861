/*
 * Common base whose only state is the date each calendar entry carries.
 */
package com.melrara.android.classes.horizontalcalendar

import org.joda.time.DateTime

abstract class HorizontalCalendarItem(val date: DateTime)
