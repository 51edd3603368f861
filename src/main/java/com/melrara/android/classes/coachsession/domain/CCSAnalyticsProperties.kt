package com.melrara.android.classes.coachsession.domain

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Represents the structure of the JSON response as a Kotlin data class.
 */
data class CCSAnalyticsProperties(
    /**
     * City of the club where this CCS is taking place.
     * Or from where it can also be attended virtually.
     */
    @Json(name = "club_city")
    val clubCity: String,

    /**
     * Full address of the club where this CCS is taking place.
     * Or from where it can also be attended virtually.
     */
    @Json(name = "club_full_address")
    val _clubAddress: String?,

    @Json(name = "club_id")
    val clubId: Long?,

    /** Latitude of the club_address. */
    @Json(name = "club_lat")
    val lat: Double?,

    /** Longitude of the club_address. */
    @Json(name = "club_lng")
    val lng: Double?,

    /**
     * Club NAME where this CCS is taking place.
     * Or from where it can also be attended virtually.
     */
    @Json(name = "club_name")
    val clubName: String?,

    /**
     * Club number where this CCS is taking place.
     * Or from where it can also be attended virtually.
     */
    @Json(name = "club_number")
    val clubNumber: String?,

    /**
     * Phone number of the club where this CCS is taking place.
     * Or from where it can also be attended virtually.
     */
    @Json(name = "club_phone")
    val clubPhone: String?,

    @Json(name = "club_state")
    val clubState: String?,

    @Json(name = "club_timezone")
    val clubTimeZone: String? = null,

    val id: Long? = null,

    /**
     * Small description of the CCS if present
     */
    @Json(name = "description")
    val description: String? = null,

    /**
     * Duration of the CCS
     */
    @Json(name = "duration")
    val duration: String? = null,

    /**
     * Poster image if present
     */
    @Json(name = "poster")
    val poster: String? = null,

    /**
     * Name of the CCS
     */
    @Json(name = "session_name")
    val sessionName: String? = null,

    /**
     * Preformatted time of the CCS, provided by the server
     */
    @Json(name = "formatted_time")
    val formattedTime: String?,
) : Serializable {

}
