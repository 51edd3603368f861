/*
 * Holds the text for a sign-in form with birthday and member number labels, a link and alert for
 * finding the number, a button and an error alert. Moshi maps snake_case keys to camelCase
 * properties, while title keeps its own name.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class ClubInfoSignIn(
    val title: String? = null,

    @Json(name = "birthday_label")
    val birthdayLabel: String? = null,

    @Json(name = "member_number_label")
    val memberNumberLabel: String? = null,

    @Json(name = "find_member_number_link")
    val findMemberNumberLink: String? = null,

    @Json(name = "find_member_number_alert_title")
    val findMemberNumberTitle: String? = null,

    @Json(name = "find_member_number_alert_body")
    val findMemberNumberBody: String? = null,

    @Json(name = "sign_in_button")
    val signInButton: String? = null,

    @Json(name = "error_alert_title")
    val errorAlertTitle: String? = null,

    @Json(name = "error_alert_body")
    val errorAlertBody: String? = null
) : Serializable
