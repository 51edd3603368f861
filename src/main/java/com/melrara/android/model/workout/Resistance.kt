/*
 * Resistance levels whose key repeats their JSON spelling; UNDEFINED has an empty key.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

enum class Resistance(val key: String) {
    @Json(name = "Low")
    LOW("Low"),
    @Json(name = "Medium")
    MEDIUM("Medium"),
    @Json(name = "High")
    HIGH("High"),
    UNDEFINED("")
}
