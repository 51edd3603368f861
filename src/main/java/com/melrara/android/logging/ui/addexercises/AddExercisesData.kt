/*
 * Groups exercise lists, header text, and paging and loading flags into one state value.
 */
package com.melrara.android.logging.ui.addexercises

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrara.android.logging.domain.WorkoutHistoryExercise

/**
 * selectedExercises is a Compose snapshot list, so changes made to it in place are observed.
 */
data class AddExercisesData(
    val selectedExercises: SnapshotStateList<WorkoutHistoryExercise>,
    val selectableExercises: List<WorkoutHistoryExercise>,
    val hasMoreExercisesToFetch: Boolean = false,
    val selectableExercisesHeader: String,
    val isLoading: Boolean = false
)
