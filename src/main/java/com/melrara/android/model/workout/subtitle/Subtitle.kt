/*
 * Moshi model of one subtitle track.
 */
package com.melrara.android.model.workout.subtitle

import com.squareup.moshi.Json

data class Subtitle(
    @Json(name = "file_type") val fileType: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "media") val fileUrl: String? = null
) {
    /**
     * Exact, case-sensitive match against VTT; a null fileType gives false.
     */
    val isVTT = fileType == VTT
}
