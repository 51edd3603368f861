package com.melrara.android.plans.data

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.DashboardUIComponent

/**
 *  Wrapper for a List of [DashboardUIComponent], read from the "plans_tab_components" field.
 */
data class PlansOrderedComponents(
    @Json(name = "plans_tab_components")
    val plansDashboardUIComponents: List<DashboardUIComponent>? = null
)
