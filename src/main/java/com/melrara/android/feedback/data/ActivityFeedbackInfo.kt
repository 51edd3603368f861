/*
 * Carries one session's review details as an immutable value that Java serialization can write.
 */
package com.melrara.android.feedback.data

import java.io.Serializable

/**
 * Only the club and coach fields may be null; all other fields must be given.
 */
data class ActivityFeedbackInfo(
    val itemId: Long,
    val reviewType: String,
    val modalTitle: String,
    val clubId: Long?,
    val clubReviewUrl: String?,
    val className: String,
    val coachName: String?,
    val clubName: String?,
    val clubNumber: String?,
    val sessionDate: String,
    val sessionDay: String,
) : Serializable
