/*
 * Holds the parsed authentication screen setup: login and profile-setup screen lists plus sign-in
 * text, with Moshi mapping the profile_setup and signin keys. Its two helpers pick the initial
 * sign-in error alert text or the caller's default.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json

data class AuthenticationScreenData(
    val version: String? = null,
    val loginScreens: List<AuthenticationScreen>? = null,

    @Json(name = "profile_setup")
    val profileScreens: List<AuthenticationScreen>? = null,

    @Json(name = "signin")
    val signIn: SignIn? = null
) {
    companion object {
        private const val serialVersionUID = 4125379300772271703L
    }

    /**
     * Uses the title only when signIn, initialSignIn and errorAlertTitle are all non-null; for
     * example, a null signIn returns defaultTitle, which may itself be null.
     */
    fun getErrorTitle(defaultTitle: String?): String? {
        return if (signIn?.initialSignIn?.errorAlertTitle != null) {
            signIn?.initialSignIn?.errorAlertTitle
        } else defaultTitle
    }

    fun getErrorMessage(defaultMsg: String?): String? {
        return if (signIn?.initialSignIn?.errorAlertBody != null) {
            signIn?.initialSignIn?.errorAlertBody
        } else defaultMsg
    }
}
