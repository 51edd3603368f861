/*
 * Moshi-mapped disclaimer content: optional title, list of terms and footnote, each defaulting to
 * null.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class PhotoDisclaimerInfo(
        @Json(name = "title") val title: String? = null,
        @Json(name = "terms") val terms: List<Term>? = null,
        @Json(name = "footnote") val footnote: String? = null
)
