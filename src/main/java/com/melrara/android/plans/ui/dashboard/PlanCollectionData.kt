/*
 * Serializable pairing of an activity collection with its nullable id and its title.
 */
package com.melrara.android.plans.ui.dashboard

import com.melrara.android.dashboard.data.ActivityCollection
import java.io.Serializable

data class PlanCollectionData(
    val collectionId : Long?,
    val collectionTitle: String,
    val collection: ActivityCollection
) : Serializable
