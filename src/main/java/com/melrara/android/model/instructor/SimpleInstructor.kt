/*
 * Maps the FirstName, FullName and Id24Go JSON keys, and exposes the names as non-null strings
 * that fall back to empty when the JSON gave null.
 */
package com.melrara.android.model.instructor

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Simple representation of instructor.
 */
data class SimpleInstructor(

        @Json(name = "FirstName")
        val _firstName: String?,

        @Json(name = "FullName")
        val _fullName: String?,

        @Json(name = "Id24Go")
        val id24Go: Int?


) : Serializable {
    val firstName: String
        get() = _firstName ?: ""

    val fullName: String
        get() = _fullName ?: ""
}
