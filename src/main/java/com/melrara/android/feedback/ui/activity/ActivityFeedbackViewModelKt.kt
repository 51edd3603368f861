package com.melrara.android.feedback.ui.activity

import com.melrara.android.feedback.data.ActivityFeedbackInfo

internal fun ActivityFeedbackData.Companion.fromActivityReviewInfo(
    activityFeedbackInfo: ActivityFeedbackInfo,
): ActivityFeedbackData {
    // Zero stars with canSubmit false matches the rule in setScreenData, so submit stays disabled
    // until a rating is chosen.
    return ActivityFeedbackData(
        reviewStars = 0f,
        reviewText = "",
        allowFeedbackToBePublic = false,
        itemId = activityFeedbackInfo.itemId,
        reviewType = activityFeedbackInfo.reviewType,
        modalTitle = activityFeedbackInfo.modalTitle,
        clubId = activityFeedbackInfo.clubId,
        clubReviewUrl = activityFeedbackInfo.clubReviewUrl,
        isCTAEnabled = false,
    )

}
