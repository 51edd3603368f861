@file:JvmName("WorkoutsAdvancedFilterKt")

package com.melrara.android.model.filter

import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection

fun WorkoutBrowseSection.toFilterSection(): FilterSection {
    return FilterSection(
        label = this.label ?: "",
        filterIdent = this.sectionIdent!!,
        isSingleSelection = this.isSingleSelection()
    )
}

fun WorkoutBrowseFilter.toWorkoutFilterDomain(): DomainWorkoutFilter {
    return DomainWorkoutFilter(
        label = this.label,
        backendKeyValueFilters = this.backendKeyValueFilters
    )
}
