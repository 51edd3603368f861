package com.melrara.android.analytics

import com.melrara.android.dashboard.DashboardTab

/**
 * Tabs not listed here send their enum name. A null tab gives null.
 */
internal fun DashboardTab?.toAnalyticScreenContextValue(): String? {
    return when (this) {
        DashboardTab.HOME -> "go_screen"
        DashboardTab.WORKOUTS -> "Workouts Home"
        DashboardTab.PLANS -> "Plans"
        else -> this?.name
    }
}
