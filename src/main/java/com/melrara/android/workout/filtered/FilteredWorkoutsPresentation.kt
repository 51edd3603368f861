/*
 * Defines the view operations the filtered-workouts presenter calls on its screen: opening the
 * filter, sort and format dialogs, setting title and subtitle, showing placeholders, a first page
 * or an empty state, appending later pages and closing the screen.
 */
package com.melrara.android.workout.filtered

import com.xwray.groupie.Item
import com.melrara.android.collections.item.FilteredWorkoutItem
import com.melrara.android.workout.home.WorkoutsCollectionsPresentation

interface FilteredWorkoutsPresentation : WorkoutsCollectionsPresentation {
    fun showFiltersDialog()
    fun showSortDialog()
    fun showFormatFilterDialog()
    fun setTitle(text: String)
    fun setSubtitle(text: String)
    fun showNoResultsFound()
    fun showFilteredResults()
    fun makeFilteredCollection(
        streams: List<FilteredWorkoutItem>,
        pageCount: Int?, resultCount: Int?, header: String
    )

    fun showPlaceholders(items: List<Item<*>>)
    fun addPageToFilteredResults(workoutItems: List<FilteredWorkoutItem>)
    fun finish()
}
