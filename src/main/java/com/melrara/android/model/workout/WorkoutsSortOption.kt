package com.melrara.android.model.workout

import com.squareup.moshi.Json

/**
 * paramName and paramValue form a single key/value pair for asMap.
 */
data class WorkoutsSortOption(
    val label: String,
    @Json(name = "param_name") val paramName: String,
    @Json(name = "param_value") val paramValue: String
)
