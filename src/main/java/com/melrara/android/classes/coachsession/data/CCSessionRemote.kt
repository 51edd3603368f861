/*
 * Moshi model of one coach session as the server sends it, made Serializable. The raw start and
 * end instants and the club's time zone ID are turned into Joda DateTimes on first access, and
 * formattedTime renders the start in twelve-hour form.
 */
package com.melrara.android.classes.coachsession.data

import com.squareup.moshi.Json
import com.melrara.android.extensions.printTwelveHourFormat

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class CCSessionRemote(
    @Json(name = "class_name") val className: String? = null,
    val id: Long? = null,
    @Json(name = "appointment_type") val appointmentType: String? = null,
    val duration: String? = null,
    @Json(name = "club_number") val clubNumber: String? = null,
    @Json(name = "club_id") val clubId: Int? = null,
    @Json(name = "club_name") val clubName: String? = null,
    @Json(name = "club_timezone") val clubTimezone: String? = null,
    @Json(name = "trainer_name") val trainerName: String? = null,
    @Json(name = "trainer_id") val trainerId: Long? = null,
    @Json(name = "start_int") val startInt: Long? = null,
    @Json(name = "end_int") val endInt: Long? = null,
    @Json(name = "status_code") val statusCode: String? = null,
    @Json(name = "can_cancel_ccs") val canCancelCCS: Boolean? = null,
) : Serializable {

    /**
     * Computed once on first read and cached; shifting to the club's zone keeps the instant but
     * yields the club's wall-clock time rather than the device's.
     */
    val startDateTime: DateTime by lazy {
        DateTime(startInt).withZone(DateTimeZone.forID(clubTimezone))
    }

    val endDateTime: DateTime by lazy {
        DateTime(endInt).withZone(DateTimeZone.forID(clubTimezone))
    }

    /**
     * Recomputed on each read, but it reuses the cached startDateTime.
     */
    val formattedTime: String
        get() = startDateTime.printTwelveHourFormat()
}
