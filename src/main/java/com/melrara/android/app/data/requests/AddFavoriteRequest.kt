/*
 * Moshi request body carrying a resource's id and type under snake_case keys.
 */
package com.melrara.android.app.data.requests

import com.squareup.moshi.Json

data class AddFavoriteRequest(
    @Json(name = "resource_id")
    val resourceId: Long,
    @Json(name = "resource_type")
    val resourceType: String
)
