/*
 * Moshi-mapped info entry whose nested dark field holds another InfoItem of the same shape.
 */
package com.melrara.android.ui.serverdriven

import com.squareup.moshi.Json

data class InfoItem(
    @Json(name = "icon")
    val icon: IconComponent? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "dark")
    val darkItem: InfoItem? = null
)
