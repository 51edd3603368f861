/*
 * Moshi-mapped clickable text with an action name and data, all optional and defaulting to null.
 */
package com.melrara.android.ui.serverdriven

import com.squareup.moshi.Json

data class ClickableComponent(
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "click_action")
    val clickAction: String? = null,
    @Json(name = "click_data")
    val clickData: String? = null
)
