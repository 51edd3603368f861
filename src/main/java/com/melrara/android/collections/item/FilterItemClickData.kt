/*
 * Carries the filter view model, after the toggle, to click callbacks.
 */
package com.melrara.android.collections.item

import com.melrara.android.workout.filtered.WorkoutFilterItemViewModel

data class FilterItemClickData(
    val filterItemViewModel: WorkoutFilterItemViewModel
)
