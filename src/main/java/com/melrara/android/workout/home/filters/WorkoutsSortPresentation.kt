/*
 * Contract WorkoutSortDialog implements so a presenter can show progress, push sort options and
 * set a title.
 */
package com.melrara.android.workout.home.filters

import com.melrara.android.model.workout.WorkoutsSortOption

interface WorkoutsSortPresentation {
    fun showProgressBar(shouldShow: Boolean)
    fun setSortOptions(sortOptions: List<WorkoutsSortOption>)
    fun setDialogTitle(title: String?)
}
