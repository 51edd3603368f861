/*
 * Holds one coaching session decoded from JSON by Moshi, and turns its start and end instants into
 * date-times in the club's time zone for display.
 */
package com.melrara.android.classes.coachsession.domain

import com.squareup.moshi.Json
import com.melrara.android.extensions.printTwelveHourFormat
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Only canCancelCCS has no default, so it must be supplied whenever a session is built; every
 * other field may be omitted.
 */
data class CCSession(
    val id: Long? = null,
    @Json(name = "appointment_type") val appointmentType: String? = null,
    val duration: String? = null,
    @Json(name = "club_number") val clubNumber: String? = null,
    @Json(name = "club_id") val clubId: Int? = null,
    @Json(name = "club_name") val clubName: String? = null,
    @Json(name = "club_timezone") val clubTimezone: String? = null,
    @Json(name = "trainer_name") val trainerName: String? = null,
    @Json(name = "start_int") val startInt: Long? = null,
    @Json(name = "end_int") val endInt: Long? = null,
    @Json(name = "can_cancel_ccs") val canCancelCCS: Boolean,
    @Json(name = "trainer_id") val trainerId: Long? = null,
    val isScheduled: Boolean = false,
    val isBooked: Boolean = false,
    val analyticsProperties: CCSAnalyticsProperties? = null,
) : Serializable {
    /**
     * Computed on first access and then reused, this shows the instant in the club's zone rather
     * than the device's.
     */
    val startDateTime: DateTime by lazy { DateTime(startInt).withZone(DateTimeZone.forID(clubTimezone)) }

    val endDateTime: DateTime by lazy { DateTime(endInt).withZone(DateTimeZone.forID(clubTimezone)) }

    /**
     * Formats the start only, so the text shows club-local time.
     */
    fun getFormattedTime(): String = startDateTime.printTwelveHourFormat()
}
