package com.melrara.android.model.registration

import com.squareup.moshi.Json

/**
 * All fields default to null, so absent JSON keys are tolerated.
 */
data class AccountUpdated(
        val body: String? = null,
        val title: String? = null,
        @Json(name = "go_button")
        val goButton: String? = null
)
