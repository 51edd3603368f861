/*
 * Holds the texts of a set-password step parsed by Moshi: an ident, a title, three validation
 * messages, labels for the password and confirmation fields, and a next-button label.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json

import java.io.Serializable

data class SetPassword (
    @Json(name = "ident")                               val ident: String? = null,
    @Json(name = "title")                               val title: String? = null,
    @Json(name = "validation1")                         val validation1: String? = null,
    @Json(name = "validation2")                         val validation2: String? = null,
    @Json(name = "validation3")                         val validation3: String? = null,
    @Json(name = "password_label")                      val password_label: String? = null,
    @Json(name = "confirm_password_label")              val confirm_password_label: String? = null,
    @Json(name = "next_button")                         val next_button: String? = null
) : Serializable
