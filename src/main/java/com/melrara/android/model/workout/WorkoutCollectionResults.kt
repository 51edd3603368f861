/*
 * Pairs a total count with a list of ActivityCollection items.
 */
package com.melrara.android.model.workout

import com.melrara.android.dashboard.data.ActivityCollection

data class WorkoutCollectionResults(
    val total: Int,
    val collections: List<ActivityCollection>,
)
