/*
 * Declares what the filtered-workouts screen hands to its filter, sort and format dialogs: the
 * selected format and sort options, apply and reset actions, and view lifecycle hooks for each
 * dialog. The presenter reads both selections when building requests and updating its indicator
 * icons, and it stores a format selection here when applying format filters from arguments.
 */
package com.melrara.android.workout.filtered

import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutsSortOption
import com.melrara.android.workout.home.filters.WorkoutFilterPresentation
import com.melrara.android.workout.home.filters.WorkoutsFormatFilterPresentation
import com.melrara.android.workout.home.filters.WorkoutsSortPresentation

interface WorkoutFilterDialogsHandler {
    var workoutFormatFilterOptionSelected: WorkoutBrowseFilter?
    var workoutsSortOptionSelected: WorkoutsSortOption?
    fun refreshContents()
    fun onResetFiltersClicked()
    fun onApplyFilter()
    fun onApplySelectedFormatFilterOption(currentFormatFilterOption: WorkoutBrowseFilter)
    fun onApplySelectedSortOption(currentSortOption: WorkoutsSortOption)

    fun onFilterDialogCreateView(workoutFilterPresentation: WorkoutFilterPresentation)
    fun onSortDialogCreateView(workoutsSortPresentation: WorkoutsSortPresentation)
    fun onFormatFilterDialogCreateView(workoutsFormatFilterPresentation: WorkoutsFormatFilterPresentation)

    fun onFilterDialogViewCreated()
    fun onSortDialogViewCreated()
    fun onFormatFilterDialogViewCreated()
    fun onDestroyView()
    fun onFilterDialogDismissed()
}
