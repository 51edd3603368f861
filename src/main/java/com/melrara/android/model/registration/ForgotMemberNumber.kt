/*
 * Reads the forgotten-member-number screen text from JSON through Moshi and exposes it through the
 * CredentialForgottenScreen contract.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import com.melrara.android.auth.login.reset.CredentialForgottenScreen
import java.io.Serializable

data class ForgotMemberNumber(
    @Json(name = "ident")
    val ident: String? = null,
    @Json(name = "title")
    override val title: String? = null,
    @Json(name = "body")
    override val body: String? = null,
    @Json(name = "email_label")
    val email_label: String? = null,
    @Json(name = "reset_button")
    val reset_button: String? = null,
) : Serializable, CredentialForgottenScreen {
    /**
     * Set once from email_label at construction, so it stays outside the data class equals,
     * hashCode and toString.
     */
    override val inputLabel = email_label
    /**
     * Exposes reset_button as the submit caption, and is null when that key is absent.
     */
    override val submitBtnLabel = reset_button
}
