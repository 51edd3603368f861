/*
 * Maps per-component JSON data keyed by ident, with optional elements, a subtitle and a tag_id.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

/**
 * userDependentSubtitle and planGoalTagId are read from the subtitle and tag_id keys.
 */
data class DashboardUIComponentData(
    @Json(name = "ident")
    val ident: String,
    @Json(name = "elements")
    val elements: List<ActivityDashboardComponentElement>? = null,
    @Json(name = "subtitle")
    val userDependentSubtitle: String? = null,
    @Json(name = "tag_id")
    val planGoalTagId: String? = null
)
