/*
 * Moshi model holding a single non-null showing flag from JSON.
 */
package com.melrara.android.model.classes

import com.squareup.moshi.Json

data class FilterClass(
    @Json(name = "showing") val showing: Boolean
)
