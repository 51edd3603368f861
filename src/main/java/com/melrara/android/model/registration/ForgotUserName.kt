/*
 * Reads the forgotten-username screen text from JSON through Moshi and presents it as a
 * CredentialForgottenScreen.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import com.melrara.android.auth.login.reset.CredentialForgottenScreen
import java.io.Serializable

/**
 * Unlike the other forgotten-credential screens, the button caption comes from the send_button key
 * instead of reset_button.
 */
data class ForgotUserName(
    @Json(name = "ident")
    val ident: String? = null,
    @Json(name = "title")
    override val title: String? = null,
    @Json(name = "body")
    override val body: String? = null,
    @Json(name = "email_label")
    val email_label: String? = null,
    @Json(name = "send_button")
    val send_button: String? = null,
) : Serializable, CredentialForgottenScreen {
    /**
     * Set once from email_label at construction, so it stays outside the data class equals,
     * hashCode and toString.
     */
    override val inputLabel = email_label
    /**
     * Exposes send_button as the submit caption, and is null when that key is absent.
     */
    override val submitBtnLabel = send_button
}
