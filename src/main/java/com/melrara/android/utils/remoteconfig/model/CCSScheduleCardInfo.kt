/*
 * A schedule card with a title and its item list, both optional.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class CCSScheduleCardInfo(
    @Json(name = "title") val title: String? = null,
    @Json(name = "items") val items: List<CCSScheduleCardInfoItem>? = null,
)
