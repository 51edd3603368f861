/*
 * Holds what the plan details screen draws: the poster, the summary, the schedule description, the
 * CTA model, and a rationale flag that is set when the plan has a userPlanId.
 */
package com.melrara.android.plans.ui.details

import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.details.DetailsCTAModel

data class PlanDetailsUIViewModel(
    val poster: String?,
    val summaryInfo: PlanDetailsSummaryInfo,
    val sampleScheduleDescription: StringWithResource?,
    val detailsCTAModel: DetailsCTAModel,
    val showCantJoinPlanRationale: Boolean
)
