/*
 * Strength exercise entry for a workout log, with selection state and recorded sets.
 */
package com.melrara.android.logging.domain

import com.melrara.android.logging.data.ExerciseSet

data class WorkoutHistoryExercise(
    val name: String,
    val poster: String,
    val isSelected: Boolean = false,
    val streamId: Long,
    val appliedIntensity: Int? = null,
    val sets: List<ExerciseSet>? = null
) {
    /**
     * Checks only the first set; having no sets also counts as true.
     */
    fun doesNotHaveTimeSets(): Boolean {
        return sets?.firstOrNull()?.durationNumber == null
    }
}
