/*
 * Tracks the activity feedback modal with a single Properties object held by this singleton.
 * setScreenInfo must run first to build the session, class, coach and club fields; until then the
 * object is null and the load and submit events are skipped. On submit, the review fields are
 * written into the same object before it is tracked, so they stay in it until setScreenInfo
 * replaces it.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.ui.activity.ActivityFeedbackData

object FeedbackModalAnalytics : Analytics() {

    /**
     * Null until setScreenInfo is called; every event in this object uses it, and the submit
     * handler changes it in place.
     */
    private var properties: Properties? = null

    object EventPropertyKeys {
        const val SessionType = "session_type"
        const val ClassName = "class_name"
        const val CoachName = "coach_name"
        const val ClubName = "club_name"
        const val ClubId = "club_id"
        const val SessionDate = "session_date"
        const val SessionDay = "session_day"
        const val FeedbackText = "feedback_text"
        const val CTAUrl = "CTA_url"
        const val StarRating = "star_rating"
        const val FeedbackPublicAllowed = "feedback_public_allowed"
        const val ClubNumber = "club_number"
    }

    fun onActivityFeedbackScreenLoaded() {
        properties?.let {
            track("Feedback Modal Loaded", it)
        }
    }

    fun setScreenInfo(screenInfo: ActivityFeedbackInfo) {
        properties = Properties().apply {
            putValue(EventPropertyKeys.SessionType, screenInfo.reviewType)
            putValue(EventPropertyKeys.ClassName, screenInfo.className)
            putValue(EventPropertyKeys.CoachName, screenInfo.coachName)
            putValue(EventPropertyKeys.ClubName, screenInfo.clubName)
            putValue(EventPropertyKeys.ClubId, screenInfo.clubId)
            putValue(EventPropertyKeys.ClubNumber, screenInfo.clubNumber)
            putValue(EventPropertyKeys.SessionDate, screenInfo.sessionDate)
            putValue(EventPropertyKeys.SessionDay, screenInfo.sessionDay)
        }
    }

    /**
     * Writes into the stored map rather than a new one, so a second submit overwrites these four
     * keys, and a later load event passes the same map with them still in it.
     */
    fun onSubmitCTAClicked(screenInfo: ActivityFeedbackData) {
        properties?.apply {
            putValue(EventPropertyKeys.FeedbackText, screenInfo.reviewText)
            putValue(EventPropertyKeys.CTAUrl, screenInfo.clubReviewUrl)
            putValue(EventPropertyKeys.StarRating, screenInfo.reviewStars?.toInt())
            putValue(EventPropertyKeys.FeedbackPublicAllowed, screenInfo.allowFeedbackToBePublic)
        }
        properties?.let {
            track("Submit Feedback CTA Tapped", it)
        }
    }
}
