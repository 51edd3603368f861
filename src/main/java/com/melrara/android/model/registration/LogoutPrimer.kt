/*
 * Holds a body text and a continue-button label; only continueButton renames its JSON key.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class LogoutPrimer(
    val body: String? = null,
    @param:Json(name = "continue_button") val continueButton: String? = null
) : Serializable
