/*
 * Carries the reason, headline and message for a temporary closure, with each field defaulting to
 * null.
 */
package com.melrara.android.model.club

import com.squareup.moshi.Json

data class TempCloseInfo(
    @Json(name = "reason")
    val reason: String? = null,
    @Json(name = "headline")
    val headline: String? = null,
    @Json(name = "message")
    val message: String? = null
)
