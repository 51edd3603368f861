/*
 * Holds primer settings read from JSON; every field is nullable, so callers must handle absent
 * values.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class BasePrimerConfiguration(
    @Json(name = "enabled") val enabled: Boolean? = null,
    @Json(name = "ok_button") val okButtonText: String? = null,
    @Json(name = "cancel_button") val cancelButtonText: String? = null,
    @Json(name = "reminder_value") val reminderIntervalSeconds: Int? = null,
    @Json(name = "title") val titleText: String? = null,
    @Json(name = "poster") val poster: String? = null,
    @Json(name = "primer_body") val primerBody: List<PrimerBodyItem>?,
)
