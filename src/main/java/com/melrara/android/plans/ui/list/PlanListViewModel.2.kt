package com.melrara.android.plans.ui.list

import com.melrara.android.plans.ui.dashboard.PlansDashBoardViewModel

/**
 * Only the plan and user-plan detail actions carry over. Every dashboard-level destination, such
 * as favorites, filtered, recently completed or the plan list, becomes DoNotNavigate here.
 */
internal fun PlansDashBoardViewModel.UIAction.toUIAction(): PlanListViewModel.UIAction =
    when (this) {
        is PlansDashBoardViewModel.UIAction.ToPlanDetails ->
            PlanListViewModel.UIAction.ToPlanDetails(this.plan)
        is PlansDashBoardViewModel.UIAction.ToUserPlanDetails ->
            PlanListViewModel.UIAction.ToUserPlanDetails(this.userPlan)
        is PlansDashBoardViewModel.UIAction.ToFavoritePlans,
        is PlansDashBoardViewModel.UIAction.ToFilteredPlans,
        is PlansDashBoardViewModel.UIAction.ToRecentlyCompletedPlans,
        is PlansDashBoardViewModel.UIAction.ToPlanList,
        PlansDashBoardViewModel.UIAction.DoNotNavigate ->
            PlanListViewModel.UIAction.DoNotNavigate
    }
