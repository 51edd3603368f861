/*
 * Validation response parsed by Moshi; valid stays null when the field is absent.
 */
package com.melrara.android.auth.data

import com.squareup.moshi.Json

data class ImageValidationResult(
    @Json(name = "valid") val valid: Boolean? = null
)
