/*
 * Carries the text strings for a sign-in screen, mapped by Moshi from snake_case JSON keys through
 * @param:Json annotations on the constructor parameters, and Serializable for Java serialization.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field defaults to null, so an absent key leaves null; title has no annotation, so its JSON
 * key is simply "title".
 */
data class InitialSignIn(
    @param:Json(name = "error_alert_title") val errorAlertTitle: String? = null,
	@param:Json(name =
        "error_alert_body") val errorAlertBody: String? = null,
	val title: String? = null,
	@param:Json(name = "username_label") val usernameLabel: String? = null,
	@param:Json(name = "password_label") val passwordLabel: String? = null,
	@param:Json(name = "forgot_username_link") val forgotUsernameLink: String? = null,
	@param:Json(name = "forgot_password_link") val forgotPasswordLink: String? = null,
	@param:Json(name = "create_account_button") val createAccountButton: String? = null,
	@param:Json(name = "sign_in_button") val signInButton: String? = null,
	@param:Json(name = "club_info_link") val clubInfoLink: String? = null
) : Serializable
