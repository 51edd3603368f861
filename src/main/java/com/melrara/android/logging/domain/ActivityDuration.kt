/*
 * Holds a duration as hours and minutes, shown as total minutes or converted to milliseconds.
 */
package com.melrara.android.logging.domain

data class ActivityDuration(val hours: Int, val minutes: Int) {

    override fun toString(): String {
        return "${(hours * 60) + minutes} min"
    }

    fun toMillis(): Int {
        // For example, 1 h 30 min gives 90 * 60 * 1000 = 5,400,000.
        return (((hours * 60) + minutes) * 60 * 1000)
    }

}
