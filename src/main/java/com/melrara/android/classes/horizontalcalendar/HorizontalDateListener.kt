/*
 * Callback receiving a clicked item's DateTime; HorizontalCalendarList implements it.
 */
package com.melrara.android.classes.horizontalcalendar

import org.joda.time.DateTime

interface HorizontalDateListener {
    fun onItemClicked(dateItem: DateTime)
}
