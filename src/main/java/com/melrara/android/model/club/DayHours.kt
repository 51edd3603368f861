/*
 * Maps one day's JSON "name" to day, alongside its optional list of hour strings.
 */
package com.melrara.android.model.club

import com.squareup.moshi.Json

data class DayHours(
    @Json(name = "name")
    val day: String?,
    @Json(name = "hours")
    val hours: List<String>? = null
)
