/*
 * Marks a calendar as synced. isSynced defaults to true, so callers need only pass calendarIdent.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json

data class SyncUserScheduleRequest(

    @Json(name = "calendar_ident")
    val calendarIdent: String,

    @Json(name = "is_synced")
    val isSynced: Boolean = true

)
