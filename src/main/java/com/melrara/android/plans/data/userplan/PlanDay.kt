/*
 * Holds one day of a parsed plan schedule: its number, text labels, rest-day flag and that day's
 * task list.
 */
package com.melrara.android.plans.data.userplan

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
data class PlanDay(
    @property:Json(name = "day")
    val day: Int? = null,

    @property:Json(name = "day_str")
    val dayStr: String? = null,

    @property:Json(name = "day_of_week")
    val dayOfWeek: String? = null,

    @property:Json(name = "is_rest_day")
    val isRestDay: Boolean? = null,

    @property:Json(name = "tasks")
    val tasks: List<UserPlanTask>? = null
) : Serializable
