/*
 * Moshi model of a user filter that maps snake_case JSON keys; name defaults to an empty string.
 */
package com.melrara.android.model

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * filterId has no default, so Kotlin callers must always pass it, even as null.
 */
data class UserFilter(
    val id: Long? = null,
    val scope: String? = null,
    val name: String? = "",
    val subline: String? = null,
    val timezone: String? = null,
    @Json(name = "class_name")
    val className: String? = null,
    @Json(name = "filter_type")
    val filterType: String? = null,
    @Json(name = "filter_id")
    val filterId: Long?
) : Serializable
