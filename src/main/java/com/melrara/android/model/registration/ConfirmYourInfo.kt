/*
 * Carries the labels and button captions of a registration confirmation screen, read from JSON by
 * Moshi using the snake_case key named in each @Json annotation.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a payload lacking any key still parses and
 * leaves that text null; Serializable permits Java serialization of instances.
 */
data class ConfirmYourInfo(
    val title: String? = null,
    @Json(name = "first_name_label")
    val firstNameLabel: String? = null,
    @Json(name = "last_name_label")
    val lastNameLabel: String? = null,
    @Json(name = "address1_label")
    val addressOneLabel: String? = null,
    @Json(name = "address2_label")
    val addressTwoLabel: String? = null,
    @Json(name = "city_label")
    val cityLabel: String? = null,
    @Json(name = "state_label")
    val stateLabel: String? = null,
    @Json(name = "zip_label")
    val zipLabel: String? = null,
    @Json(name = "phone_label")
    val phoneLabel: String? = null,
    @Json(name = "email_label")
    val emailLabel: String? = null,
    @Json(name = "disclaimer")
    val disclaimerLabel: String? = null,
    @Json(name = "next_button")
    val nextButton: String? = null, // next_button
    @Json(name = "submit_button")
    val submitButton: String? = null, // submit_button
): Serializable
