/*
 * Holds the JSON-mapped style for dashboard tile buttons: color strings, elevation and icon, each
 * null when its key is absent.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json
import com.melrara.android.ui.serverdriven.IconComponent

/**
 * The dark key holds a nested instance of this same type.
 */
data class DashboardTileButtonsStyle(
    @Json(name = "background_color")
    val backgroundColor: String? = null,
    @Json(name = "title_color")
    val titleColor: String? = null,
    @Json(name = "subtitle_color")
    val subtitleColor: String? = null,
    @Json(name = "elevation")
    val elevation: Int? = null,
    @Json(name = "icon")
    val icon: IconComponent? = null,
    @Json(name = "dark")
    val darkStyle: DashboardTileButtonsStyle? = null
)
