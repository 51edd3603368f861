/*
 * Holds the texts of a login reminder: ident, message, title, body and a continue-button label,
 * each a nullable String read from the same-named JSON key.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class LoginReminder24Go(
    @param:Json(name = "ident") val ident: String? = null,
	@param:Json(name =
        "message") val message: String? = null,
	@param:Json(name =
        "title") val title: String? = null,
	@param:Json(name =
        "body") val body: String? = null,
	@param:Json(name =
        "continue_button") val continue_button: String? = null
) : Serializable
