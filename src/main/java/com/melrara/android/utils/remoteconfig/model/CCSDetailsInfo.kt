/*
 * Nullable title, description and poster text mapped by Moshi from same-named JSON keys.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class CCSDetailsInfo(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "poster") val poster: String? = null
)
