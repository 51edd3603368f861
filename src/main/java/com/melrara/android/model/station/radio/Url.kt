/*
 * Holds a link's device and web addresses, both optional strings.
 */
package com.melrara.android.model.station.radio

import com.squareup.moshi.Json
import java.io.Serializable

data class Url(
    @Json(name = "device") val device: String? = null,
    @Json(name = "web") val web: String? = null
) : Serializable
