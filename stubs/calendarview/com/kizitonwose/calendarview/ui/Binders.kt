// Replacement for the CalendarView 1.x library (com.kizitonwose.calendarview), written from this
// app's calls: the holder of a day cell's views and the binder that fills it.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

open class ViewContainer(val view: View)

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
