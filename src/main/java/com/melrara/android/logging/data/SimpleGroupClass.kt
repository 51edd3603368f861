/*
 * Moshi reads a group class from JSON into this, mapping snake_case keys such as club_full_address
 * onto Kotlin properties.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json
import com.melrara.android.model.instructor.SimpleInstructor

/**
 * Only clubName and clubAddress lack defaults, so Kotlin callers must pass them explicitly.
 */
data class SimpleGroupClass(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "instructors") val instructors: List<SimpleInstructor>? = null,
    @Json(name = "club_name") val clubName: String?,
    @Json(name = "club_number") val clubNumber: String? = null,
    @Json(name = "club_full_address") val clubAddress: String?
)
