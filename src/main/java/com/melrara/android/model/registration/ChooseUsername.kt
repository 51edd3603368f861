/*
 * Holds five nullable strings that Moshi reads from the keys named in each @Json annotation; each
 * field defaults to null.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class ChooseUsername(
    @Json(name = "ident") val ident: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "body") val body: String? = null,
    @Json(name = "username_label") val username_label: String? = null,
    @Json(name = "next_button") val next_button: String? = null
) : Serializable
