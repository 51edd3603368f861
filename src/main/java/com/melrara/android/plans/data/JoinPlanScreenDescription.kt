/*
 * One description entry of a join-plan screen; icon_url maps to iconUrl, and every field is
 * optional.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json

data class JoinPlanScreenDescription(
    val title: String? = null,
    val subtitle: String? = null,
    @Json(name = "icon_url") val iconUrl: String? = null,
)
