/*
 * Declares the navigation actions the plans tab can request, from opening plan, user plan and
 * workout screens to starting the join, quit and rating flows and opening web views. Callers
 * depend only on this contract, so the screen-switching mechanics stay in the implementation.
 */
package com.melrara.android.plans.ui.navigation

import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.dashboard.PlanCollectionData
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.userplan.PlanTaskData
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle

interface PlansTabNavigator {
    fun showWorkoutDetails(stream: Stream)
    fun loadPlanDetails(plan: Plan)
    /**
     * Plans can be opened either from a loaded object or by id alone; the same pairing exists for
     * user plans below.
     */
    fun loadPlanDetails(planId: Long)
    /**
     * addToBackStack defaults to true here, and the override inherits that default, so callers who
     * omit it get a back-stackable screen.
     */
    fun loadUserPlanDetails(userPlan: UserPlan, addToBackStack: Boolean = true, syncCalendar: Boolean)
    fun loadUserPlanDetails(userPlanId: Long, syncCalendar: Boolean)
    fun showWorkoutsToSelect(selectWorkoutNavBundle: SelectWorkoutNavBundle)
    fun showCompletedPlansCollection(collectionData: PlanCollectionData)
    fun showPlanFavorites(collection: ActivityCollection?)
    fun showClassesScreen(url: String)
    fun showClassDetails(groupClass: GroupClass)
    fun showSearchAlternativeWebView(planTaskData: PlanTaskData)
    fun showSearchAlternative(userPlanId: Long, planScheduleItem: PlanScheduleItem)
    fun startJoinPlanFlow(planId: Long)
    fun showQuitPlanFeedback(planId: Long)
    fun showRatePlanWebView(userPlanId: Long)
}
