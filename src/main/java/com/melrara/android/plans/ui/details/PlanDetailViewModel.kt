package com.melrara.android.plans.ui.details

import com.melrara.android.R
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.details.DetailsCTAModel

/**
 * isAllowed is captured when this model is built and passed on each click. It is not re-read when
 * the button is tapped.
 */
fun Plan.toPlanDetailsUIViewModel(
    isAllowed: Boolean,
    onCtaClicked: (Boolean) -> Unit
): PlanDetailsUIViewModel {
    return PlanDetailsUIViewModel(
        poster = poster,
        summaryInfo = this.toSummaryInfo(),
        sampleScheduleDescription = StringWithResource(R.string.sample_schedule_description),
        detailsCTAModel = DetailsCTAModel(
            text = "Join Plan",
            showTimber = !isAllowed,
            iconTint = R.color.white,
            backgroundTint = R.color.brand_light_blue,
            joinedTimber = this.userPlanId != null,
            onCTAClicked = {
                onCtaClicked(isAllowed)
            }
        ),
        showCantJoinPlanRationale = this.userPlanId != null
    )
}
