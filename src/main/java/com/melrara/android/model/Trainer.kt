/*
 * Moshi-decoded trainer profile that maps snake_case JSON keys to properties, with every field
 * nullable.
 */
package com.melrara.android.model

import com.squareup.moshi.Json

import java.io.Serializable

data class Trainer(
    val id: Int?,
    val avatar: String?,
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "share_code")
    val shareCode: String?
) : Serializable
