/*
 * Top-level schedule response: an is_allowed flag plus weeks, each holding PlanDay entries that
 * hold tasks.
 */
package com.melrara.android.plans.data.userplan

import com.squareup.moshi.Json

data class PlanScheduleRemote(
    @property:Json(name = "is_allowed")
    val isAllowed: Boolean? = null,

    @property:Json(name = "week_objects")
    val planScheduleWeekObjects: List<PlanScheduleWeek>? = null
)
