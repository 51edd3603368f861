/*
 * Holds the home dashboard's optional activity-feedback prompt; it is null when no prompt is
 * shown.
 */
package com.melrara.android.home.domain

import com.melrara.android.feedback.data.ActivityFeedbackInfo

data class HomeDashboardData(
    val activityFeedbackData: ActivityFeedbackInfo? = null
)
