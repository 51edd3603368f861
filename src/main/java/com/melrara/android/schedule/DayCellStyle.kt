/*
 * Styles a calendar day cell as selected, unselected or today, and each style records whether the
 * day has events.
 */
package com.melrara.android.schedule

sealed class DayCellStyle(
    val hasEvents: Boolean
) {
    class Selected(hasEvents: Boolean) : DayCellStyle(hasEvents)
    class Unselected(hasEvents: Boolean) : DayCellStyle(hasEvents)
    class Today(hasEvents: Boolean) : DayCellStyle(hasEvents)
}
