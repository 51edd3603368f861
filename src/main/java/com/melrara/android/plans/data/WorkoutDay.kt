/*
 * Describes one day of a workout schedule as Moshi reads it from JSON, kept Java-serializable.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * isRestDay is the only field without a default; isClub falls back to false and the rest to null
 * when absent.
 */
data class WorkoutDay(
    @Json(name = "is_rest_day")
    val isRestDay: Boolean,
    @Json(name = "is_club")
    val isClub: Boolean? = false,
    @Json(name = "club_id")
    val clubId: Long? = null,
    @Json(name = "theme")
    val theme: String? = null,
    @Json(name = "time")
    val time: String? = null,
    @Json(name = "group_class_id")
    val groupClassId: Long? = null
) : Serializable
