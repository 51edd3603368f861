/*
 * Wraps a card's optional urls object, read from the JSON key urls.
 */
package com.melrara.android.model.station.radio

import com.squareup.moshi.Json
import java.io.Serializable

data class Link(
    @Json(name = "urls") val urls: Url? = null
) : Serializable
