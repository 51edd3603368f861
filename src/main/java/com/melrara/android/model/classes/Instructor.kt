/*
 * Moshi model of an instructor read from capitalised JSON keys.
 */
package com.melrara.android.model.classes

import com.squareup.moshi.Json

import java.io.Serializable

data class Instructor(
    @Json(name = "FirstName") val _firstName: String?,
    @Json(name = "InstructorID") val instructorId: String?
) : Serializable {
    /**
     * Swaps a null _firstName for an empty string, so callers never handle null.
     */
    val firstName: String
        get() {
            return _firstName ?: ""
        }
}
