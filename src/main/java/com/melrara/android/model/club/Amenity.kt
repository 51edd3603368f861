/*
 * Holds an amenity's long and short description text, either possibly absent.
 */
package com.melrara.android.model.club

import com.squareup.moshi.Json

data class Amenity(
    @Json(name = "description")
    val description: String?,
    @Json(name = "shortDescription")
    val shortDescription: String?
)
