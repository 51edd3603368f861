/*
 * Maps an instructor filter entry. Its name uses _name, else firstName, else an empty string when
 * both are null.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json

data class InstructorFilter(
    val id: Long,
    @Json(name = "name") val _name: String?,
    val subline: String? = null,
    @Json(name = "first_name") val firstName: String? = ""
) {

    val name
        get() = _name ?: firstName.orEmpty()
}
