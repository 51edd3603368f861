/*
 * Progress header text for a user plan, as resource strings with arguments, plus the completion
 * percentage.
 */
package com.melrara.android.plans.ui.details.userplan

import com.melrara.android.plans.ui.StringWithResource

data class PlanProgressData(
    val completedWorkoutsTitle: StringWithResource,
    val completedWorkoutsSubtitle: StringWithResource,
    val completedPercentage: Int
)
