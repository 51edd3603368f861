/*
 * Pairs an amenity with its code and fee flag, each a nullable raw JSON value.
 */
package com.melrara.android.model.club

import com.squareup.moshi.Json

data class AmenityWrapper(
    @Json(name = "amenity")
    val amenity: Amenity?,
    @Json(name = "feeBasedFlag")
    val feeBasedFlag: String?,
    @Json(name = "amenityCode")
    val amenityCode: String?
)
