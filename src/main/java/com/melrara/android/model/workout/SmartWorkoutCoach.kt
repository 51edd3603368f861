/*
 * A coach record from JSON: id is required, the text fields are nullable, and poster defaults to
 * null.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class SmartWorkoutCoach(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String?,
    @Json(name = "style") val style: String?,
    @Json(name = "thumbnail") val thumbnail: String?,
    @Json(name = "poster") val poster: String? = null
)
