/*
 * Maps a JSON object with snake_case keys onto three nullable club review fields through Moshi.
 */
package com.melrara.android.feedback.data

import com.squareup.moshi.Json

import java.io.Serializable

data class GoogleReviewInfo(
    @Json(name = "club_id") val clubId: Long?,
    @Json(name = "club_review_url") val clubReviewUrl: String?,
    @Json(name = "review_text") val reviewText: String?
) : Serializable
