/*
 * Holds user account and contact fields, all nullable and defaulting to null, and is Serializable;
 * Moshi maps the annotated properties to the snake_case JSON keys given in @Json.
 */
package com.melrara.android.model

import com.squareup.moshi.Json
import java.io.Serializable

data class My24(
    val username: String? = null,
    val password: String? = null,
    @Json(name = "suggested_username") val suggestedUsername: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "address1") val addressOne: String? = null,
    @Json(name = "address2") val addressTwo: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    @Json(name = "email") val email: String? = null,
    val birthday: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "customer_number") val customerNumber: String? = null,
    @Json(name = "is_info_confirmed ") val isInfoConfirmed: Boolean? = null
) : Serializable
