/*
 * Pairs a logged exercise with an editable id and title, and builds a summary subtitle from its
 * sets.
 */
package com.melrara.android.ui.compose.drapanddrop.model

import com.melrara.android.extensions.formatSecondsToMMSS
import com.melrara.android.logging.domain.WorkoutHistoryExercise

data class ExerciseItem(
    var id: Long = 0,
    var title: String = "",
    val workoutHistoryExercise: WorkoutHistoryExercise
) {

    companion object {
        var ID = 0
    }

    /**
     * A null sets list counts as zero sets, and null reps or durations count as zero.
     */
    private val sets =  workoutHistoryExercise.sets?.size ?: 0
    private val reps = workoutHistoryExercise.sets?.sumOf { it.reps ?: 0 }?.toString() ?: "0"
    private val time = workoutHistoryExercise.sets?.sumOf { it.durationNumber?.toLong() ?: 0L } ?: 0L
    /**
     * Null without sets; otherwise, for example, reps 10, 8 and 6 give "3 Sets, 24 Reps", or the
     * summed seconds in MM:SS.
     */
    val subtitle =
        if (sets == 0) null
        else "$sets Sets, " + if (workoutHistoryExercise.doesNotHaveTimeSets()) "$reps Reps" else time.formatSecondsToMMSS()
}
