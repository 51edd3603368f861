/*
 * One disclaimer term: its text plus the clickable components attached to it, both nullable and
 * read through Moshi.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json
import com.melrara.android.ui.serverdriven.ClickableComponent

data class Term(
        @Json(name = "text") val text: String? = null,
        @Json(name = "clickable_components") val clickableComponents: List<ClickableComponent>? = null
)
