/*
 * Moshi-mapped reply to a schedule-creation request; both fields are nullable, so either may be
 * absent.
 */
package com.melrara.android.classes.coachsession.data

import com.squareup.moshi.Json

data class CCSConfirmationResult(
    @Json(name = "message") val message: String? = null,
    @Json(name = "success") val success: Boolean? = null
)
