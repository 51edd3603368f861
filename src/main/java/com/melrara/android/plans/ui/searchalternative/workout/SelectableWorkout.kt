/*
 * Pairs a stream with a flag saying whether it is currently selected.
 */
package com.melrara.android.plans.ui.searchalternative.workout

import com.melrara.android.model.stream.Stream

data class SelectableWorkout(
    val isSelected: Boolean,
    val stream: Stream
)
