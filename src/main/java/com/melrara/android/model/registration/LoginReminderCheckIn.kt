/*
 * Holds a check-in login reminder's ident, message, title, body and continue-button label; the
 * property names match their JSON keys, and each defaults to null.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class LoginReminderCheckIn(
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
