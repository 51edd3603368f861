/*
 * One schedule card row: an icon URL and a description, both optional.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class CCSScheduleCardInfoItem(
    @Json(name = "icon_url") val iconUrl: String? = null,
    @Json(name = "description") val description: String? = null,
)
