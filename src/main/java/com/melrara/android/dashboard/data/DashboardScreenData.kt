/*
 * Wraps the dashboard's component list parsed from the JSON components field.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

data class DashboardScreenData(
    @Json(name = "components") val components: List<DashboardUIComponentData>
)
