/*
 * Holds a workout activity type decoded by Moshi, with low, moderate and high MET values and child
 * types nested recursively as the same class.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json

data class WorkoutActivityType(
    @Json(name = "class_name") val className: String? = null,
    val id: Long? = null,
    val name: String? = null,
    val position: Int? = null,
    @Json(name = "parent_id") val parentId: Int? = null,
    @Json(name = "mets_low") val metsLow: Float? = null,
    @Json(name = "mets_moderate") val metsModerate: Float? = null,
    @Json(name = "mets_high") val metsHigh: Float? = null,
    @Json(name = "is_class_selector") val isClassSelector: Boolean? = null,
    @Json(name = "is_exercise_selector") val isExerciseSelector: Boolean? = null,
    @Json(name = "subtype_ids") val subtypeIds: List<Int>? = null,
    val subtypes: List<WorkoutActivityType>? = null
)
