/*
 * Models optional component styling read from snake_case JSON, including a nested dark variant,
 * and resolves which variant applies from a name-keyed style map.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

/**
 * All fields default to null, so a style may set only some of them.
 */
data class DashboardUIComponentStyle(
    @Json(name = "columns_count") val columnsCount: Int? = null,
    @Json(name = "background_color") val backgroundColor: String? = null,
    @Json(name = "title_color") val titleColor: String? = null,
    @Json(name = "subtitle_color") val subtitleColor: String? = null,
    @Json(name = "text_color") val textColor: String? = null,
    @Json(name = "show_icon") val showIcon: Boolean? = null,
    @Json(name = "show_favorite") val showFavorite: Boolean? = null,
    @Json(name = "show_all_is_visible") val showAllIsVisible: Boolean? = null,
    @Json(name = "show_all_threshold") val showAllThreshold: Int? = null,
    @Json(name = "visible_element_count") val visibleElementCount: Int? = null,
    @Json(name = "cta_background_color") val ctaBackgroundColor: String? = null,
    @Json(name = "cta_text_color") val ctaTextColor: String? = null,
    @Json(name = "dark") val darkStyle: DashboardUIComponentStyle? = null
)

fun Map<String, DashboardUIComponentStyle?>.getThemedOrDefault(
    styleKey: String,
    isDarkModeEnabled: Boolean,
    dashboardUIComponentStyle: DashboardUIComponentStyle?
): DashboardUIComponentStyle? {
    /**
     * A key present with a null value yields null rather than the fallback, because getOrDefault
     * only falls back on missing keys.
     */
    return this.getOrDefault(styleKey, dashboardUIComponentStyle)?.let {
        // In dark mode, the light style is still returned when no dark variant is set.
        if (isDarkModeEnabled && it.darkStyle != null) it.darkStyle else it
    }
}
