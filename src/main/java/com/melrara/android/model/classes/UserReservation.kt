/*
 * Holds one club reservation read from JSON, where the underscore-prefixed fields keep the raw
 * values. The Schedulable overrides and helper getters turn those values into display-ready text
 * with fallbacks for missing data.
 */
package com.melrara.android.model.classes

import com.squareup.moshi.Json
import com.melrara.android.model.Club
import com.melrara.android.model.schedule.Schedulable
import java.io.Serializable

data class UserReservation(
    val id: Int,
    val club: Club?,
    @Json(name = "name")
    val _name: String? = null,
    @Json(name = "class_name")
    val className: String?,
    @Json(name = "description")
    val _description: String? = null,
    @Json(name = "club_timezone")
    val _clubTimeZone: String? = null,
    @Json(name = "start_int")
    val _startInt: Long?,
    @Json(name = "stop_int")
    val _stopInt: Long?,
    @Json(name = "duration")
    val _duration: Int?
) : Serializable, Schedulable {
    /**
     * A null duration becomes 0, so getDurationMinutesText shows "0 minutes" rather than "null
     * minutes".
     */
    override val durationInMinutes: Int? get() = _duration ?: 0

    /**
     * Built only from the club name, so _name and className are not used here; a null club gives
     * "Club Reservation at ".
     */
    override val name: String get() {
        return "Club Reservation at ${getClubName()}"
    }

    override val description: String get() = _description ?: ""

    /**
     * A blank timezone such as "  " is treated the same as an absent one.
     */
    override val clubTimeZone: String? get() = _clubTimeZone?.ifBlank { null }
    fun getDurationMinutesText(): String {
        return "${durationInMinutes} minutes"
    }

    fun getClubName(): String = club?.name ?: ""

    /**
     * A null club gives "none", unlike the empty string that getClubName returns.
     */
    fun getClubAddress(): String {
        return club?.fullAddress ?: "none"
    }
}
