/*
 * Lists where a single-element card can navigate: workout details for a stream with an optional
 * collection name, or details for a user plan or a plan. Because the class is sealed, a when over
 * it can be exhaustive.
 */
package com.melrara.android.collections.item.singleelementcard

import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan

sealed class SingleElementCardItemNavigation {
    data class ToWorkoutDetails(
        val stream: Stream,
        val collectionName: String?
    ) : SingleElementCardItemNavigation()

    data class ToUserPlanDetails(val userPlan: UserPlan) : SingleElementCardItemNavigation()
    data class ToPlanDetails(val plan: Plan) : SingleElementCardItemNavigation()
}
