/*
 * Holds a club record decoded from JSON by Moshi and derives display values from it: a non-null
 * name, whether any amenity is fee-based, and a status tag whose label and colours come from the
 * raw status and colour strings. The tag and the paid-amenity flag are computed once when the
 * object is built, while the colour lookups are getters that only the tag builder reads. toClub
 * copies the identity and address fields into a plain Club.
 */
package com.melrara.android.model.club

import com.squareup.moshi.Json
import com.melrara.android.model.BLACK_TEXT_STATE_COLOUR
import com.melrara.android.model.CLOSE_STATE_BACKGROUND_COLOUR
import com.melrara.android.model.Club
import com.melrara.android.model.GRAY_BACKGROUND_COLOUR
import com.melrara.android.model.OPEN_STATE_BACKGROUND_COLOUR
import com.melrara.android.model.REOPEN_STATE_BACKGROUND_COLOUR
import com.melrara.android.model.WHITE_TEXT_STATE_COLOUR
import java.util.Locale

data class ExtendedClub(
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
    @Json(name = "address_state") val addressState: String? = null,
    @Json(name = "phone_number") val phoneNumber: String? = null,
    @Json(name = "facebook_id") val facebookId: String? = null,
    @Json(name = "amenities") val amenities: List<AmenityWrapper>? = null,
    @Json(name = "hours") val hours: List<DayHours>? = null,
    @Json(name = "kids_club_hours") val kidsClubHours: List<DayHours>? = null,
    @Json(name = "pool_hours") val poolHours: List<DayHours>? = null,
    @Json(name = "is_reservable") val isReservable: Boolean? = null,
    @Json(name = "images") val images: List<String>? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "club_status_message") val clubStatusMessage: String? = null,
    @Json(name = "club_status_color") val _clubStatusColor: String? = null,
    @Json(name = "is_showing_reserve_button") val isShowingReserveButton: Boolean? = null,
    @Json(name = "open") val open: Boolean? = null,
    @Json(name = "is_pool_closed") val isPoolClosed: Boolean? = null,
    @Json(name = "is_kids_closed") val isKidsClubClosed: Boolean? = null,
    @Json(name = "club_temp_closed") val tempCloseInfo: TempCloseInfo? = null,
    @Json(name = "facility_tier") val type: String? = null
) {
    // A missing name reads as an empty string, so callers never handle null here.
    val name: String get() = _name ?: ""
    // Only the exact value "Y" counts as paid, and a null amenity list gives false.
    val containsPaidAmenity: Boolean = amenities?.any { it.feeBasedFlag == "Y" } ?: false

    // Only "yellow" switches to black text; any other value, including null, gives white text.
    private val textColorRes: Int
        get() = when (_clubStatusColor) {
            "yellow" -> BLACK_TEXT_STATE_COLOUR
            else -> WHITE_TEXT_STATE_COLOUR
        }

    // Both spellings of gray are accepted, and null or unknown colours fall back to the open
    // background, the same as "green".
    private val backgroundColorRes: Int
        get() = when (_clubStatusColor) {
            "yellow" -> REOPEN_STATE_BACKGROUND_COLOUR
            "gray", "grey" -> GRAY_BACKGROUND_COLOUR
            "green" -> OPEN_STATE_BACKGROUND_COLOUR
            else -> OPEN_STATE_BACKGROUND_COLOUR
        }

    // Built while the constructor runs, from constructor properties only, so a copy made with
    // different status fields gets a fresh tag.
    val statusTag: ClubStatusTag? = buildStatusTag()

    private fun buildStatusTag(): ClubStatusTag? {
        val currentStatus = status ?: return null
        // Locale.ROOT keeps matching independent of the device locale. For example, "Currently
        // Closed" becomes the fixed CLOSED tag, while "Reopening" with colour "yellow" keeps its
        // own text, reopen background and black text.
        return when (currentStatus.lowercase(Locale.ROOT)) {
            "closed", "currently closed" -> ClubStatusTag("CLOSED", CLOSE_STATE_BACKGROUND_COLOUR)
            "open" -> ClubStatusTag("OPEN NOW", OPEN_STATE_BACKGROUND_COLOUR)
            else -> ClubStatusTag(currentStatus, backgroundColorRes, textColorRes)
        }
    }

    // Passes the resolved name, so a null _name arrives as "", and leaves out hours, amenities and
    // status.
    fun toClub() = Club(
        id = id,
        _name = name,
        subline = subline,
        timezone = timezone,
        addressLat = addressLat,
        addressLon = addressLon,
        className = className,
        clubNumber = clubNumber,
        fullAddress = fullAddress,
        addressCity = addressCity,
        addressState = addressState
    )
}
