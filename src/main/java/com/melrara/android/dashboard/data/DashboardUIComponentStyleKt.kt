@file:JvmName("DashboardUIComponentStyleKt")

package com.melrara.android.dashboard.data

fun Map<String, DashboardUIComponentStyle?>.getThemedOrDefault(
    styleKey: String,
    isDarkModeEnabled: Boolean,
    dashboardUIComponentStyle: DashboardUIComponentStyle?
): DashboardUIComponentStyle? {
    // A key mapped to null yields null, not the fallback style.
    return this.getOrDefault(styleKey, dashboardUIComponentStyle)?.let {
        if (isDarkModeEnabled && it.darkStyle != null) it.darkStyle else it
    }
}
