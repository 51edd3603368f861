/*
 * Riding positions whose key repeats their JSON spelling; UNDEFINED has an empty key and no JSON
 * name.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

enum class Position(val key: String) {
    @Json(name = "Sitting")
    SITTING("Sitting"),
    @Json(name = "Standing")
    STANDING("Standing"),
    @Json(name = "Hover Over Seat")
    HOVER_OVER_SEAT("Hover Over Seat"),
    UNDEFINED("")
}
