/*
 * Pairs one exercise being edited with its index and whether the add button is enabled.
 */
package com.melrara.android.logging.ui.addexercises.edit

import com.melrara.android.logging.domain.WorkoutHistoryExercise

data class EditExerciseData(
    val exerciseIndex: Int,
    val editableExercise: WorkoutHistoryExercise,
    val isAddButtonEnabled: Boolean = true
)
