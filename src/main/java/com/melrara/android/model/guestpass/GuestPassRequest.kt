/*
 * Describes a guest pass request whose fields Moshi maps to snake_case JSON keys through the Json
 * annotations.
 */
package com.melrara.android.model.guestpass

import com.squareup.moshi.Json

/**
 * All fields are non-null, so each must be supplied when building the request.
 */
data class GuestPassRequest(
    @Json(name = "club_id")
    val clubId: Long,
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "birthday")
    val dob: String,
    @Json(name = "zipcode")
    val zipcode: String,
    @Json(name = "is_sms_allowed")
    val enableSms: Boolean
)
