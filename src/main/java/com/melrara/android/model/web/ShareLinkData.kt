/*
 * Pairs a required share message with its nested link_data object; neither may be null.
 */
package com.melrara.android.model.web

import com.squareup.moshi.Json

data class ShareLinkData(
    val message: String,
    @Json(name = "link_data") val linkData: LinkData
)
