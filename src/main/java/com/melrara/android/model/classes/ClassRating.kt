/*
 * Moshi model for a class's average rating and review count, both nullable.
 */
package com.melrara.android.model.classes

import com.squareup.moshi.Json

import java.io.Serializable

data class ClassRating(
    @Json(name = "rating_avg") val ratingAvg: Float?,
    @Json(name = "review_count") val reviewCount: Int?
) : Serializable
