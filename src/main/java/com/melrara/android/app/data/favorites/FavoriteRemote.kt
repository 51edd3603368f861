/*
 * Moshi model of one favorite record, mapping snake_case JSON fields to properties.
 */
package com.melrara.android.app.data.favorites

import com.squareup.moshi.Json

/**
 * Only resource is optional and defaults to null; every other field is required in the
 * constructor.
 */
data class FavoriteRemote (
        @Json(name = "class_name") val className: String,
        @Json(name = "id") val id: Long,
        @Json(name = "user_id") val userId: Int,
        @Json(name = "resource_type") val resourceType: String,
        @Json(name = "resource_id") val resourceId: Long,
        @Json(name = "resource") val resource: FavoritableRemoteElement? = null,
        @Json(name = "created_int") val createdInt: Long,
        @Json(name = "updated_int") val updatedInt: Long
)
