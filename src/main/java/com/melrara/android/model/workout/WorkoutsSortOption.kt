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

/** The sort as the query parameter the server reads; no sort chosen gives no parameter. */
fun WorkoutsSortOption?.getAsMap(): MutableMap<String, String> =
    if (this == null) mutableMapOf() else mutableMapOf(paramName to paramValue)
