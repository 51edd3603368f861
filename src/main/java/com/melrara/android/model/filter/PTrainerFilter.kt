/*
 * Maps a personal-trainer filter entry. Its subline is the club's name, taken once at
 * construction, and its name never returns null.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json
import com.melrara.android.model.Club

data class PTrainerFilter(
    val id: Long,
    @Json(name = "club") val club: Club? = null,
    @Json(name = "first_name") val firstName: String? = ""
) {

    val subline = club?.name
    val name
        get() = firstName.orEmpty()
}
