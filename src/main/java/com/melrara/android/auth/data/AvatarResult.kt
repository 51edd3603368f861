/*
 * Upload response parsed by Moshi; missing fields default to null or 0.
 */
package com.melrara.android.auth.data

import com.squareup.moshi.Json

data class AvatarResult(
    val filename: String? = null,
    val poster: String? = null,
    @Json(name = "asset_id") val assetId: Long = 0L
)
