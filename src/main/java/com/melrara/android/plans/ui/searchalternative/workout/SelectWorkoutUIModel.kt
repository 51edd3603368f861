/*
 * Full state of the workout picker: header, workout rows, loading and paging flags, and whether
 * the call to action is enabled.
 */
package com.melrara.android.plans.ui.searchalternative.workout

data class SelectWorkoutUIModel(
    val headerUIModel: HeaderUIModel,
    val workouts: List<SelectableWorkout>,
    val isLoadingMore: Boolean = false,
    val noMoreItemsToLoad: Boolean = false,
    val isLoading: Boolean = false,
    val isCtaEnabled: Boolean = false
)
