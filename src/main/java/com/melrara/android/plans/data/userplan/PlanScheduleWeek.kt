/*
 * Pairs a week number with that week's PlanDay list, both nullable when absent from JSON.
 */
package com.melrara.android.plans.data.userplan

import com.squareup.moshi.Json
import java.io.Serializable

data class PlanScheduleWeek(
    @property:Json(name = "week")
    val week: Int? = null,

    @property:Json(name = "days")
    val days: List<PlanDay>? = null
) : Serializable
