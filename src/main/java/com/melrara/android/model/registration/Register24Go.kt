/*
 * Holds the texts of a registration form, read from JSON by Moshi. @Json maps the snake_case keys
 * onto camelCase properties, while title and disclaimer match their keys directly.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Each field is nullable and defaults to null. The class can be written with Java serialization.
 */
data class Register24Go (
                                          val title: String? = null,
    @Json(name = "first_name_label")      val firstNameLabel: String? = null,
    @Json(name = "last_name_label")       val lastNameLabel: String? = null,
    @Json(name = "birthday_label")        val birthdayLabel: String? = null,
    @Json(name = "email_label")           val emailLabel: String? = null,
    @Json(name = "password_label")        val passwordLabel: String? = null,
    @Json(name = "register_button")       val registerButton: String? = null,
                                          val disclaimer: String? = null
) : Serializable
