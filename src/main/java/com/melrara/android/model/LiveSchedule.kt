/*
 * Holds one live class schedule entry that Moshi parses from snake_case JSON keys, and exposes it
 * through Schedulable so it can be handled like other schedulable types. The nullable raw name and
 * description are read through non-null overrides.
 */
package com.melrara.android.model

import com.squareup.moshi.Json
import com.melrara.android.model.schedule.Schedulable
import java.io.Serializable

data class LiveSchedule(
        val id: Int?,
        val poster: String?,
        @Json(name = "name") val _name: String? = null,
        @Json(name = "description") val _description: String? = null,
        val thumbnail: String?,
        @Json(name = "class_name") val className: String?,
        @Json(name = "start_int") val startInt: Long?,
        @Json(name = "group_class_id") val groupClassId: Long?,
        @Json(name = "duration_minutes") val durationMinutes: Int?,
        @Json(name = "is_user_scheduled") val isUserSchedule: Boolean?,
        @Json(name = "user_schedule_id") val userScheduleId: Int?,
        @Json(name = "zoom_url") val zoomUrl: String? = null,
        @Json(name = "zoom_id") val zoomID: String? = null,
        @Json(name = "event_type") val eventType: String? = null
) : Serializable, Schedulable {

    /**
     * Falls back to an empty string when the JSON omits name, so Schedulable callers never receive
     * null.
     */
    override val name: String
        get() = this._name ?: ""

    override val description: String
        get() = this._description ?: ""

    override val durationInMinutes: Int?
        get() = this.durationMinutes

    // Live schedules carry no club time zone.
    override val clubTimeZone: Nothing? = null
}
