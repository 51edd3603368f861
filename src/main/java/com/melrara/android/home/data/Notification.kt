/*
 * Moshi model of one notification setting. Every field defaults to null, so missing JSON keys
 * leave nulls.
 */
package com.melrara.android.home.data

import com.squareup.moshi.Json

data class Notification(
    @Json(name = "ident")
    val ident: String? = null,
    @Json(name = "label")
    val label: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "is_sending")
    val isSending: Boolean? = null
)
