/*
 * Carries what a tapped tile identifies: a collection id or name, a filter section, a workout
 * filter, an activity collection, or a demo exercise tag or tag group, along with the title view.
 * Every field defaults to null, so callers fill in only the fields that apply.
 */
package com.melrara.android.collections.item

import android.view.View

import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTagGroup

data class TileClickData(
    val collectionId: Long? = null,
    val collectionName: String? = null,
    val filterSection: FilterSection? = null,
    val workoutFilter: WorkoutBrowseFilter? = null,
    val titleTextView: View? = null,
    val activityCollection: ActivityCollection? = null,
    val demoExerciseTagGroup: DemoExerciseTagGroup? = null,
    val demoExerciseTag: DemoExerciseTag? = null,
)
