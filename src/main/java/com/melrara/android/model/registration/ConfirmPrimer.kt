package com.melrara.android.model.registration

import com.squareup.moshi.Json

data class ConfirmPrimer(
    val body: String? = null,

    @Json(name = "continue_button")
    val continueButton: String? = null
)
