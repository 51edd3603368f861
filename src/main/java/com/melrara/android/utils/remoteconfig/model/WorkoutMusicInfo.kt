/*
 * Workout music choices: a title and a list of options, each with thumbnail, title and url; every
 * field is non-null.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class WorkoutMusicInfo(
        @Json(name = "title") val title: String,
        @Json(name = "options") val options: List<Option>
) {
    data class Option(
            @Json(name = "thumbnail") val thumbnail: String,
            @Json(name = "title") val title: String,
            @Json(name = "url") val url: String
    )
}
