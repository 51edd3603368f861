/*
 * Moshi wrapper for a subtitle list, plus the VTT MIME type that Subtitle.isVTT checks.
 */
package com.melrara.android.model.workout.subtitle

import com.squareup.moshi.Json

data class Subtitles(
    @Json(name = "subtitles") val subtitles: List<Subtitle>? = null
)

const val VTT = "text/vtt"
