/*
 * One rating plus written feedback for a workout history entry, bound to snake_case JSON keys
 * through Moshi.
 */
package com.melrara.android.feedback.data

import com.squareup.moshi.Json

/**
 * No field is nullable or has a default value.
 */
data class UserFeedbackData(
    @Json(name = "workout_history_id") val workoutHistoryId: Long,
    @Json(name = "question") val question: String,
    @Json(name = "rating") val rating: Int,
    @Json(name = "review_type") val reviewType: String,
    @Json(name = "feedback") val feedback: String,
    @Json(name = "is_feedback_public") val isFeedbackPublic: Boolean
)
