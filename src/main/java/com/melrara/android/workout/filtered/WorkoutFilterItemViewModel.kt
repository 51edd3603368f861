/*
 * Holds one selectable filter row: its section, its filter and whether it is currently selected.
 */
package com.melrara.android.workout.filtered

import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection

data class WorkoutFilterItemViewModel(
    var isSelected: Boolean,
    val section: WorkoutBrowseSection,
    val filter: WorkoutBrowseFilter
)
