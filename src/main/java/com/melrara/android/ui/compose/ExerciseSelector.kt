/*
 * Holds whether the exercise selector is shown, plus the observable exercise list it offers.
 */
package com.melrara.android.ui.compose

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem

data class ExerciseSelector(
    val isVisible: Boolean = false,
    val exercises: SnapshotStateList<ExerciseItem>
)
