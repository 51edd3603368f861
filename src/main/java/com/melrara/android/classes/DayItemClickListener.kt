/*
 * Callback that receives the Joda DateTime of a tapped day item.
 */
package com.melrara.android.classes

import org.joda.time.DateTime

interface DayItemClickListener {
    fun onDayItemClick(date: DateTime)
}
