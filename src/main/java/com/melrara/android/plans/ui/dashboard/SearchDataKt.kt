@file:JvmName("SearchDataKt")

package com.melrara.android.plans.ui.dashboard

import com.melrara.android.dashboard.data.ActivityCollection

/**
 * The collection's id and name become the collection id and title, and the collection is kept
 * alongside them.
 */
fun ActivityCollection.toPlanCollectionData() =
    PlanCollectionData(this.id, this.name, this)
