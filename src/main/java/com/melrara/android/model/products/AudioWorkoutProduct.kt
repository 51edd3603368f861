/*
 * Holds one product entry read from JSON; only the permissions list has a default and may be null.
 */
package com.melrara.android.model.products

import com.squareup.moshi.Json
import java.io.Serializable

data class AudioWorkoutProduct(
    @Json(name = "permissions")
    var permission: List<String>? = null,

    @Json(name = "google_ident")
    var googleIdent: String,

    @Json(name = "type")
    var type: String,
) : Serializable {

}
