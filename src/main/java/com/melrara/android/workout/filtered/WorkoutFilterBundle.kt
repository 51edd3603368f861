/*
 * Pairs a filter section with its chosen filter; it is serializable for screen arguments, and its
 * text form is the filter label or an empty string.
 */
package com.melrara.android.workout.filtered

import com.melrara.android.model.filter.DomainWorkoutFilter
import com.melrara.android.model.filter.FilterSection
import java.io.Serializable

data class WorkoutFilterBundle(
    val filterSection: FilterSection,
    val domainWorkoutFilter: DomainWorkoutFilter
) : Serializable {
    override fun toString(): String = domainWorkoutFilter.label ?: ""
}
