/*
 * Maps a dashboard component from JSON, where ident and style are required and the text fields are
 * optional.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

/**
 * ctaText is read from the cta_title key.
 */
data class DashboardUIComponent(
    @Json(name = "ident")
    val ident: String,
    @Json(name = "style")
    val style: String,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "subtitle")
    val subtitle: String? = null,
    @Json(name = "cta_title")
    val ctaText: String? = null
)
