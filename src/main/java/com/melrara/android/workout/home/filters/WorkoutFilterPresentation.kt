/*
 * Declares what a presenter can drive on the filter dialog: reset button, progress bar, filter
 * groups.
 */
package com.melrara.android.workout.home.filters

import com.xwray.groupie.Group

interface WorkoutFilterPresentation {
    fun showResetButton(isVisible: Boolean)
    fun showProgressBar(isVisible: Boolean)
    fun setFilters(filters: List<Group>)
    fun updateFilters(filters: List<Group>? = null)
}
