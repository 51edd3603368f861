/*
 * Pairs a collection name with its list of activity collections in one Java-Serializable value
 * object.
 */
package com.melrara.android.workout.cardlist

import com.melrara.android.dashboard.data.ActivityCollection
import java.io.Serializable

data class WorkoutCollectionBundle(
        val collectionName: String,
        val activityCollections: List<ActivityCollection>
) : Serializable
