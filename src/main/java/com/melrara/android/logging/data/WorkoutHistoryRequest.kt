/*
 * Request body for logging or updating a workout history entry, serialized with Moshi; the @Json
 * names map properties to snake_case keys, and every field is nullable with a null default.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json

data class WorkoutHistoryRequest(
    @Json(name = "workout_activity_type_id")
    val workoutActivityTypeId: Int? = null,
    @Json(name = "start_int")
    val startInt: Long? = null,
    @Json(name = "stop_int")
    val stopInt: Long? = null,
    @Json(name = "group_class_name_id")
    val groupClassNameId: Long? = null,
    val notes: String? = null,
    @Json(name = "manual_calories")
    val manualCalories: Int? = null,
    val intensity: Int? = null,
    val exercises: List<WorkoutHistoryExerciseRequest>? = null,
    @Json(name = "is_ratings_seen")
    val isRatingsSeen: Boolean? = null,
)
