/*
 * Radio card that Moshi reads from JSON; every field is nullable with a null default, and img_uri
 * maps to imageUrl.
 */
package com.melrara.android.model.station.radio

import com.squareup.moshi.Json
import java.io.Serializable

data class Card(
    @Json(name = "link") val link: Link? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "img_uri") val imageUrl: String? = null
) : Serializable
