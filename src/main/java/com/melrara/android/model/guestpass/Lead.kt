/*
 * Holds a lead whose pass code Moshi reads from the pass_code key.
 */
package com.melrara.android.model.guestpass

import com.squareup.moshi.Json

data class Lead(
    val id: Int,
    val email: String?,
    @Json(name = "pass_code")
    val passCode: String
)
