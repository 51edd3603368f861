/*
 * Carries one exercise from workout history JSON: its name, poster and list of sets.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json

data class WorkoutHistoryExerciseRemote(
    @Json(name = "name") val name: String? = null,
    @Json(name = "sets") val sets: List<ExerciseSet>? = null,
    @Json(name = "poster") val poster: String? = null
)
