/*
 * Holds a body text and a button label, read from body and continue_button.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class ConfirmPrimer(
    val body: String? = null,

    @Json(name = "continue_button")
    val continueButton: String? = null
) : Serializable
