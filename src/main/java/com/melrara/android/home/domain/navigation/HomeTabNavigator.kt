/*
 * Feedback navigation that a host activity provides; the home dashboard fragment casts its
 * activity to this type to call it.
 */
package com.melrara.android.home.domain.navigation

import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.data.GoogleReviewInfo

interface HomeTabNavigator {
    fun showPostActivityFeedbackModal(info: ActivityFeedbackInfo)
    fun showGoogleReviewPrimer(info: GoogleReviewInfo)
}
