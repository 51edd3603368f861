/*
 * Holds three optional text fields parsed by Moshi, with the JSON key go_button mapped to
 * goButton; it is Serializable.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class AccountUpdated(
        val body: String? = null,
        val title: String? = null,
        @Json(name = "go_button")
        val goButton: String? = null
) : Serializable
