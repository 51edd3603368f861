/*
 * Screen-ready values mapped from a UserPlan: poster, title, optional progress, the weekly
 * schedule, and the editing flags.
 */
package com.melrara.android.plans.ui.details.userplan

import com.melrara.android.plans.data.userplan.PlanScheduleWeek

data class UserPlanDetailsUIViewModel(
    val poster: String?,
    val title: String,
    val planProgressData: PlanProgressData?,
    val weekSchedules: List<PlanScheduleWeek>?,
    val isScheduleEditable: Boolean,
    val restDayChangesAllowed: Boolean
)
