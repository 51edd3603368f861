/*
 * Request body that pairs a required calendar identifier with an optional string of schedule IDs.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json

data class SyncUserCalendarRequest(

    @Json(name = "user_schedule_ids")
    val userScheduleIds: String? = null,

    @Json(name = "calendar_ident")
    val calendarIdent: String
)
