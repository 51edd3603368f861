/*
 * Holds an optional title, body and yes/no button texts parsed by Moshi, with snake_case JSON keys
 * mapped to camelCase properties.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json

import java.io.Serializable

data class AskIfMember(
        val title: String? = null,
        val body: String? = null,
        @Json(name = "yes_button")
        val yesButton: String? = null,
        @Json(name = "no_button")
        val noButton: String? = null
) : Serializable
