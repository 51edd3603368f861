/*
 * Groups search results by category, and each category is null when the response omits it.
 */
package com.melrara.android.model.result

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Moshi maps the demo_videos and group_classes keys, while the other properties use their own
 * names as keys.
 */
data class SearchResultWrapper(
        val streams: CategoryResult? = null,
        @Json(name= "demo_videos") val demoVideos: CategoryResult? = null,
        val clubs: CategoryResult? = null,
        val plans: CategoryResult? = null,
        @Json(name="group_classes") val groupClasses: CategoryResult? = null
) : Serializable
