/*
 * Serializable holder pairing an optional label with backend key-value workout filters.
 */
package com.melrara.android.model.filter

import com.melrara.android.model.workout.WorkoutFilter
import java.io.Serializable

data class DomainWorkoutFilter(
    val label: String? = null,
    val backendKeyValueFilters: List<WorkoutFilter>? = null
) : Serializable
