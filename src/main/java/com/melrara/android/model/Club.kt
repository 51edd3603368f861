/*
 * Holds one club as Moshi parses it from JSON, with @Json mapping snake_case keys to properties,
 * and is Serializable so it can be passed whole. Computed properties give defaults for a null name
 * and null coordinates, and the location feeds a distance helper. Top-level values hold status
 * text and color resource ids.
 */
package com.melrara.android.model

import android.location.Location
import com.squareup.moshi.Json
import com.melrara.android.extensions.getDistanceInMiles
import java.io.Serializable
import com.melrara.android.R

data class Club(
  val id: Long? = null,
  @Json(name = "name") val _name: String?,
  val subline: String? = null,
  val timezone: String? = null,
  @Json(name = "address_latitude") val addressLat: Double? = null,
  @Json(name = "address_longitude") val addressLon: Double? = null,
  @Json(name = "class_name") val className: String? = null,
  @Json(name = "club_number") val clubNumber: String? = null,
  @Json(name = "full_address") val fullAddress: String? = null,
  @Json(name = "address_city") val addressCity: String? = null,
  @Json(name = "club_status_message") val clubStatusMessage: String? = null,
  @Json(name = "club_status_color") val _clubStatusColor: String? = null,
  @Json(name = "is_showing_reserve_button") val isShowingReserveButton: Boolean? = null,
  @Json(name = "open") val open: Boolean? = null,
  @Json(name = "phone_number") val phoneNumber: String? = null,
  @Json(name = "address_state") val addressState: String? = null,
  @Json(name = "facility_tier") val type: String? = null
) : Serializable {

  /**
   * Never null: a missing name reads as an empty string.
   */
  val name: String
    get() = _name ?: ""

  val location: Location
    get() = Location("location").apply {
      // Missing coordinates become 0.0, so a club without them sits at latitude 0, longitude 0 and
      // distances are measured to that point.
      latitude = addressLat ?: 0.0
      longitude = addressLon ?: 0.0
    }

  fun getDistanceInMiles(otherLocation: Location): Float = otherLocation.getDistanceInMiles(location)

}

const val CURRENTLY_CLOSED_STATE = "currently closed"

const val TEMPORARILY_CLOSED_STATE = "temporarily closed"

const val OPEN_STATE = "open"

const val CLOSED_STATE = "closed"

/**
 * These are color resource ids (Ints), not color values, so they must be resolved through a
 * Context before use.
 */
val BLACK_TEXT_STATE_COLOUR = R.color.black

val WHITE_TEXT_STATE_COLOUR = R.color.white

val CLOSE_STATE_BACKGROUND_COLOUR = R.color.brand_light_red

val OPEN_STATE_BACKGROUND_COLOUR = R.color.brand_dark_green

val REOPEN_STATE_BACKGROUND_COLOUR = R.color.lightning

val GRAY_BACKGROUND_COLOUR = R.color.brand_light_gray
