/*
 * Sends the review primer's screen view and its two button taps, each with the club id, review
 * link and review text taken from the given info.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.feedback.data.GoogleReviewInfo

object GoogleReviewPrimerAnalytics : Analytics() {
    fun onGoogleReviewPrimerScreenLoaded(info: GoogleReviewInfo?) {
        screen("Google Review Loaded", info.toProperties())
    }

    fun onCopyMyReviewCTATapped(info: GoogleReviewInfo?) {
        track("Copy My Review CTA Tapped", info.toProperties())
    }

    fun onGoogleReviewCTATapped(info: GoogleReviewInfo?) {
        track("Google Review CTA Tapped", info.toProperties())
    }
}

/**
 * A null info gives an empty Properties rather than null, so every event is still sent, just
 * without fields.
 */
private fun GoogleReviewInfo?.toProperties(): Properties {
    return Properties().apply {
        if (this@toProperties != null) {
            putValue("club_id", this@toProperties.clubId)
            putValue("CTA_url", this@toProperties.clubReviewUrl)
            putValue("pt_feedback_text", this@toProperties.reviewText)
        }
    }
}
