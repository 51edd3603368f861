/*
 * Holds a sort menu title and its options, which are null when not supplied.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class WorkoutsSortOptionsResult(
    val title: String?,
    @Json(name = "sort_options") val sortOptions: List<WorkoutsSortOption>? = null
)
