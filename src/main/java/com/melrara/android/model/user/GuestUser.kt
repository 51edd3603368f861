/*
 * Holds a guest's profile fields plus optional error and message text, mapped from snake_case JSON
 * keys by Moshi.
 */
package com.melrara.android.model.user

import com.squareup.moshi.Json

data class GuestUser(
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "error") val error: String?,
    @Json(name = "message") val message: String?,
)
