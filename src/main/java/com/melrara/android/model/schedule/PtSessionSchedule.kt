/*
 * Moshi-mapped, serializable model of one personal training booking that also serves as a
 * Schedulable. It derives display text from the nested club, member and trainer. It reads the
 * session type to decide whether the booking counts as a cancelable CCS appointment.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json
import com.melrara.android.model.Club
import com.melrara.android.model.Member
import java.io.Serializable

data class PtSessionSchedule(
    val id: Long,
    val state: String?,
    val club: Club?,
    val member: Member,
    @Json(name = "class_name") val className: String?,
    @Json(name = "session_name") val sessionName: String?,
    @Json(name = "formatted_time") val formattedTime: String?,
    @Json(name = "end_formatted_time") val endFormattedTime: String?,
    @Json(name = "session_id") var sessionId: Long = 0L,
    @Json(name = "scheduled_int") var scheduledInt: Long = 0L,
    @Json(name = "club_id") val clubId: Long?,
    @Json(name = "member_id") val memberId: Long?,
    @Json(name = "agreement_number") val agreementNumber: String?,
    @Json(name = "session_type") val sessionType: PtSessionType = PtSessionType.UNKNOWN,
    @Json(name = "session_duration") val sessionDuration: Int?,
    @Json(name = "trainer_member") val trainerMember: Member?,
    @Json(name = "trainer_id") val trainerId: Long?,
    @Json(name = "user_schedule_id") var userScheduleId: Long = 0L,
    @Json(name = "name") val _name: String? = null,
    @Json(name = "zoom_url") val zoomUrl: String? = null,
    @Json(name = "zoom_id") val zoomID: String? = null,
    @Json(name = "is_user_scheduled") var _isUserScheduled: Boolean?,
    @property:Json(name = "can_cancel_ccs") val canCancelCCS: Boolean? = null
) : Serializable, Schedulable {

    /**
     * Only FITNESS_APPOINTMENT counts as CCS; FIT_APPOINTMENT does not.
     */
    val isCCS: Boolean
        get() = sessionType == PtSessionType.FITNESS_APPOINTMENT

    /**
     * A null canCancelCCS is treated as not cancelable.
     */
    val isCancelableCCS: Boolean
        get() = isCCS && canCancelCCS == true

    /**
     * A missing club, missing zone or blank zone all yield null.
     */
    override val clubTimeZone: String?
        get() =club?.timezone?.takeIf { it.isNotBlank() }

    /**
     * When no name is sent, one is built from both first names.
     */
    override val name: String get() = _name ?: "Personal Training Session: ${member.firstName} & ${trainerMember?.firstName}"
    override val description: String get() = ""
    override val durationInMinutes: Int? get() = sessionDuration

    /**
     * A sessionDuration of 45 gives "45 minutes".
     */
    val durationMinutesText: String get() = "$durationInMinutes minutes"

    val trainerName: String
        get() = "${trainerMember?.firstName} ${trainerMember?.lastName}"

    val memberName: String
        get() = "${member.firstName} ${member.lastName}"

    val clubName: String
        get() {
            // Falls back to an empty string when the club or its name is missing.
            return if (club !=null) club?.name ?: ""
            else ""
        }

    val clubAddress: String
        get() {
            // Shows the literal "none" when there is no club or address.
            return if (club !=null) club?.fullAddress ?: "none"
            else "none"
        }

    /**
     * Null unless both times are present, so callers never see half a range.
     */
    val startToEndTimeText: String?
        get() =
            if (formattedTime != null && endFormattedTime != null) "$formattedTime to $endFormattedTime" else null

}
