/*
 * A plan activity read by Moshi. label and value are required strings, while the other three
 * fields are nullable and have no default values.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json

data class PlanActivity(
    @Json(name = "label") val label: String,
    @Json(name = "value") val value: String,
    @Json(name = "is_club_only") val isClubOnly: Boolean?,
    @Json(name = "editingTheme") val editingTheme: String?,
    @Json(name = "extra_filter") val extraFilter: String?,
)
