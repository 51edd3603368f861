/*
 * Has the same fields as the remote exercise but no @Json, so property names serve as keys.
 */
package com.melrara.android.logging.data

data class WorkoutHistoryExerciseRequest(
    val name: String? = null,
    val poster: String? = null,
    val sets: List<ExerciseSet>? = null
)
