/*
 * Serializable holder for a search term, plus a helper that wraps an ActivityCollection with its
 * id and name as PlanCollectionData.
 */
package com.melrara.android.plans.ui.dashboard

import java.io.Serializable
import com.melrara.android.dashboard.data.ActivityCollection

data class SearchData(val term: String) : Serializable

fun ActivityCollection.toPlanCollectionData() =
    PlanCollectionData(this.id, this.name, this)
