/*
 * Holds one For-You section as read from JSON, with optional streams and collections and a mutable
 * position that defaults to 1000.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.stream.Stream

data class WorkoutsForYouSection(
    @Json(name = "class_name") val className: String,
    val id: Long,
    @Json(name = "display_type") val displayType: String,
    val name: String,
    val description: String?,
    val streams: List<Stream>?,
    @Json(name = "collections") val collections: List<ActivityCollection>? = null,

    var position: Int = 1000
) {
    /**
     * Exact, case-sensitive match, so any other display type makes both isTile and isSideScroll
     * false.
     */
    val isTile: Boolean
        get() = displayType == "tile"
    val isSideScroll: Boolean
        get() = displayType == "sidescroll"
}
