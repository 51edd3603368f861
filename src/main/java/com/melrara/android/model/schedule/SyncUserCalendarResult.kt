/*
 * Sync response listing the UserSchedule entries added and removed, plus an optional scheduled
 * count that may be absent.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json

data class SyncUserCalendarResult(

    @Json(name = "additions")
    val additions: List<UserSchedule>,

    @Json(name = "removals")
    val removals: List<UserSchedule>,

    @Json(name = "scheduled_count")
    val scheduledCount: Int? = null

)
