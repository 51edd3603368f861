/*
 * Pairs a clicked activity with an optional collection name.
 */
package com.melrara.android.collections.item

import com.melrara.android.dashboard.data.ActivityElement

data class FilteredWorkoutItemClickData(
    val activity: ActivityElement,
    val collectionName: String?
)
