/*
 * Models one group fitness class as decoded from JSON by Moshi. Raw nullable fields sit under
 * underscore names, and getters expose them with defaults such as empty strings, false or the
 * current time. Start and end instants are built lazily in the club's time zone and feed the past
 * checks, the display strings and the reservation logic. Two classifications sit on top of these.
 * activityEventType is a decision tree fixed once when the object is constructed, while
 * reservationState is recomputed on every read through an ordered chain of private predicates.
 */
package com.melrara.android.model.classes

import com.squareup.moshi.Json
import com.melrara.android.R
import com.melrara.android.extensions.isNotAfter
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.extensions.printTwentyFourHourFormat
import com.melrara.android.model.User
import com.melrara.android.model.instructor.SimpleInstructor
import com.melrara.android.model.schedule.Schedulable
import com.melrara.android.plans.data.userplan.PlanActivityTask
import com.melrara.android.plans.ui.StringWithResource

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * equals and hashCode are overridden below to use id only, so two copies with different flags
 * still compare equal and hash alike.
 */
data class GroupClass (
        val id: Long,
        val poster: String,
        val duration: Int?,
        var isLoading: Boolean = false,
        @Json(name = "user_schedule_id") var userScheduleId: Long? = null,
        @Json(name = "group_class_name_id") val groupClassNameId: Int?,
        @Json(name = "schedule_id") val scheduleId: String?,
        @Json(name = "branch_url") val branchUrl: String?,
        @Json(name = "club_id") val clubId: Long?,
        @Json(name = "club_city") val clubCity: String,
        @Json(name = "club_timezone") val _clubTimeZone: String? = null,
        @Json(name = "start_int") val _startInt: Long?,
        @Json(name = "end_int") val _endInt: Long?,
        @Json(name = "club_name") val _clubName: String?,
        @Json(name = "formatted_time") val _formattedTime: String?,
        @Json(name = "instructors") val _instructors: List<SimpleInstructor>?,
        @Json(name = "class_cancelled") val _classCancelled: Boolean?,
        @Json(name = "is_user_scheduled") var _isUserScheduled: Boolean?,
        @Json(name = "club_phone") val _clubPhone: String?,
        @Json(name = "room") val _room: String?,
        @Json(name = "club_full_address") val _clubAddress: String?,
        @Json(name = "class_type") val classType: String?,
        @Json(name = "training_type") val trainingType: String?,
        @Json(name = "club_lat") val lat: Double?,
        @Json(name = "club_lng") val lng: Double?,
        @Json(name = "club_state") val clubState: String?,
        @Json(name = "status_label") val statusLabel: String?,
        @Json(name = "club_number") val clubNumber: Int?,
        @Json(name = "class_name") override val className: String?,
        @Json(name = "_using_cache_") val usingCache: Boolean?,
        @Json(name = "name") val _name: String? = null,
        @Json(name = "description") val _description: String? = null,
        @Json(name = "trailer_mp4") val trailerMp4: String?,
        @Json(name = "trailer_hls") val trailerHls: String?,
        @Json(name = "trailer_dash") val trailerDash: String?,
        @Json(name = "zoom_url") val zoomUrl: String? = null,
        @Json(name = "zoom_id") val zoomID: String? = null,
        @Json(name = "proxy_id") val proxyId: String? = null,
        @Json(name = "reservation_required") var _reservationRequired: Boolean? = false,
        @Json(name = "available_spots") var availableSpots: Int? = null,
        @Json(name = "is_reservable") var _isReservable: Boolean? = false,
        @Json(name = "is_user_reserved") var _isUserReserved: Boolean? = false,
        @Json(name = "is_user_checked_in") var _isUserCheckedIn: Boolean? = false,
        @Json(name = "reservation_status_message") var _reservationStatusMessage: String? = null,
        @Json(name = "reservation_status_color") var _reservationStatusColor: String? = null,
        @Json(name = "reservation_starts_on") var _reservationStartsOn: String? = null,
        @Json(name = "permissions") val permissions: List<String>? = null,
        @Json(name = "can_add_to_wait_list") var _canAddToWaitList: Boolean? = null,
        @Json(name = "gx_waitlist_entry_id") var waitListEntryID: Long? = null,
        @Json(name = "gx_waitlist_position") var waitListPosition: Long? = null,
        @Json(name = "gx_waitlist_count") var waitListSpots: Long? = null,
        @Json(name = "trailer_duration_seconds") val trailerDurationSeconds: Long?,
        @Json(name = "class_rating") val classRating: ClassRating?,
        @Json(name = "barrier_type") val barrierType: String? = null
) : Serializable, Schedulable, PlanActivityTask {
    // Lazy, so this is fixed on first read. Without start_int, startInt returns the current time,
    // and that first read pins it. A null zone goes to forID(null), which Joda resolves to the
    // default zone.
    val startDateTime: DateTime by lazy { DateTime(startInt).withZone(DateTimeZone.forID(clubTimeZone)) }
    // Without end_int, endInt is startDateTime plus one hour, so a class with neither bound runs
    // from its first access to an hour later.
    val endDateTime: DateTime by lazy { DateTime(endInt).withZone(DateTimeZone.forID(clubTimeZone)) }
    // A null clubNumber matches neither constant and gives false.
    val isVirtualClass = clubNumber == ClubNumbers.VirtualGroupTraining || clubNumber == ClubNumbers.VirtualClassesID
    val isLiveClass = clubNumber == ClubNumbers.Live
    val isTrainingSession = zoomID != null || zoomUrl != null
    // Evaluated once at construction time
    val isClassFull = availableSpots == 0
    // Example: availableSpots 0 with can_add_to_wait_list true gives true, while 3 spots gives
    // false.
    val canAddToWaitListReservation = canAddToWaitList && isClassFull
    // This is computed once during construction, so isInThePast is judged at creation time. Later
    // changes to userScheduled or to the reservation fields do not reclassify the class.
    // Cancellation is checked first, then the past, then scheduled against unscheduled.
    val activityEventType: ActivityEventType = when {
        isClassCancelled -> ActivityEventType.Cancelled
        isInThePast -> if (_isUserScheduled == true) ActivityEventType.ScheduledPastClass else ActivityEventType.PastClass
        _isUserScheduled == true -> {
            when {
                // For a scheduled class this case checks canAddToWaitList without checking
                // fullness, and it needs an existing waitlist entry id.
                reservationRequired && canAddToWaitList && waitListEntryID != null -> ActivityEventType.ScheduledClassWaitlist
                reservationRequired -> ActivityEventType.ScheduledUserReservation
                else -> ActivityEventType.AddedClass
            }
        }
        else -> {
            when {
                // Example: unscheduled, reservation required, 0 spots, waitlist allowed and entry
                // id 42 gives ScheduledClassWaitlist. With no entry id it gives
                // FutureClassWaitlist.
                reservationRequired && canAddToWaitListReservation -> {
                    when {
                        waitListEntryID != null -> ActivityEventType.ScheduledClassWaitlist
                        else -> ActivityEventType.FutureClassWaitlist
                    }
                }
                reservationRequired -> ActivityEventType.FutureReservation
                else -> ActivityEventType.FutureClass
            }
        }
    }

    override val name get() = _name ?: ""
    override val description get() = _description ?: ""
    // A blank or null zone becomes null before it reaches DateTimeZone.forID.
    override val clubTimeZone get() = _clubTimeZone.takeUnless { it.isNullOrBlank() }
    val instructors: List<SimpleInstructor> get() = _instructors ?: ArrayList()
    val instructorName get() = instructors.firstOrNull()?.firstName ?: ""
    val clubFullName: String get() = _clubName ?: ""
    val clubAddress: String get() = _clubAddress ?: ""
    // An empty string is treated as absent and returns null rather than "".
    val clubPhone: String? get() = _clubPhone.takeIf { !it.isNullOrEmpty() }
    // Example: duration 45 gives "45 min " with a trailing space, and null gives "".
    val durationText: String get() = if (duration != null) "$duration min " else ""
    val room: String get() = _room ?: ""

    val isClassCancelled get() = _classCancelled ?: false
    // Not cached, so without start_int each read returns the current time. startDateTime keeps its
    // own first value.
    val startInt: Long get() = _startInt ?: DateTime().millis
    // Integer division drops the remainder, so 1_500_999 ms gives 1_500 s.
    val startIntSeconds: Long get() = startInt / 1000
    val endInt: Long get() = _endInt ?: startDateTime.plusHours(1).millis

    // Judged against the end, so a class that has started but not finished is not past.
    val isInThePast get() = endDateTime.isBeforeNow
    // The setter only writes the raw field; activityEventType keeps its constructed value.
    var userScheduled get() = _isUserScheduled ?: false
        set(value) {
            _isUserScheduled = value
        }
    // Text from the server takes precedence over the locally formatted start time.
    val formattedTime get() = _formattedTime ?: localFormattedTime
    val localFormattedTime get() = startDateTime.printTwelveHourFormat()
    val twentyFourFormattedTime get() = startDateTime.printTwentyFourHourFormat()
    val localRangeTime get() = "${startDateTime.printTwelveHourFormat()} - ${endDateTime.printTwelveHourFormat()}"
    val weekDay get() = startDateTime.dayOfWeek().toString()
    val dayOfYear get() = startDateTime.dayOfYear
    val formattedTimeOnDate get() = localFormattedTime + " on " + formattedDate
    val formattedDate get() = DateTimeFormat.forPattern("MM/dd").print(startDateTime)

    //Reservation suff
    val reservationRequired get() = _reservationRequired ?: false
    val isReservable get() = _isReservable ?: false
    val canAddToWaitList get() = _canAddToWaitList ?: false
    val isUserReserved get() = _isUserReserved ?: false
    val isUserCheckedIn get() = _isUserCheckedIn ?: false
    // Only a missing value gives false; the string is handed to Joda's DateTime constructor, which
    // throws on text it cannot parse.
    val reservationStartsOnDateIsInFuture get() = _reservationStartsOn?.let { DateTime(it).withZone(DateTimeZone.forID(clubTimeZone)).isAfterNow } ?: false
    val reservationStartsOnDateFormatted get() = _reservationStartsOn?.let { DateTimeFormat.forPattern("MM/dd").print(DateTime(it).withZone(DateTimeZone.forID(clubTimeZone))) } ?: ""
    // Only "green" gives green here, and only "red" gives red in statusColorOrGreen. Null or any
    // other value falls to the colour named in each getter.
    val statusColorOrRed: Int get() = if (_reservationStatusColor == "green") R.color.green_reservation_class else R.color.thunderbird
    val statusColorOrGreen: Int get() = if (_reservationStatusColor == "red") R.color.thunderbird else R.color.green_reservation_class
    val reservationStatusMessage get() = _reservationStatusMessage ?: ""

    // INVALID covers past classes, classes that need no reservation, and flag combinations that
    // match no predicate.
    enum class ReservationState {
        INVALID,
        NOT_AVAILABLE,
        CHECKED_IN,
        RESERVED,
        NOT_YET_OPEN,
        OPEN,
        WAIT_LIST
    }

    // The checks run in order and the first match wins. Example: a future class that requires a
    // reservation, is reservable, has 0 spots and allows a waitlist, with the user not reserved,
    // yields WAIT_LIST even though isOpen would also hold.
    val reservationState: ReservationState get() {
        return when {
            !isInThePast -> {
                if (reservationRequired) {
                    when {
                        isWaitList() -> {
                            ReservationState.WAIT_LIST
                        }
                        isCheckedIn() -> {
                            ReservationState.CHECKED_IN
                        }
                        isReserved() -> {
                            ReservationState.RESERVED
                        }
                        notYetOpen() -> {
                            ReservationState.NOT_YET_OPEN
                        }
                        notAvailable() -> {
                            ReservationState.NOT_AVAILABLE
                        }
                        isOpen() -> {
                            ReservationState.OPEN
                        }
                        else -> {
                            ReservationState.INVALID
                        }
                    }
                } else {
                    ReservationState.INVALID
                }
            }
            else -> {
                ReservationState.INVALID
            }
        }
    }

    // isWaitList is evaluated on its own here, apart from the past check inside reservationState.
    fun requireReservation(): Boolean {
        return reservationState == ReservationState.OPEN || isWaitList()
    }

    private fun isWaitList(): Boolean {
        // isReserved is false for a checked-in user, so a checked-in user of a full class can
        // still match here, and WAIT_LIST then wins over CHECKED_IN.
        return reservationRequired && !isReserved() && canAddToWaitListReservation
    }

    private fun isCheckedIn() : Boolean {
        // Checked in without the reserved flag matches neither this nor isReserved.
        return isUserCheckedIn && isUserReserved
    }

    private fun isReserved() : Boolean {
        return !isUserCheckedIn && isUserReserved
    }

    private fun notYetOpen() : Boolean {
        return !isUserReserved && !isReservable && reservationStartsOnDateIsInFuture
    }

    private fun notAvailable() : Boolean {
        // The non-blank message is what separates NOT_AVAILABLE from the INVALID fallback.
        return !isReservable && reservationStatusMessage.isNotBlank()
    }

    private fun isOpen() : Boolean {
        // A reservable class with a blank status message fails this check and ends as INVALID.
        return isReservable && reservationStatusMessage.isNotBlank() && DateTime.now().isNotAfter(endDateTime)
    }

    // True only when the class is waitlist-eligible and an entry id is already held.
    val isInWaitList get() = isWaitList() && waitListEntryID != null

    override fun equals(other: Any?): Boolean {
        return (other is GroupClass) && other.id == this.id
    }

    override fun hashCode(): Int = id.hashCode()

    // True when the user holds at least one listed permission; a null or empty list gives false.
    fun isUserEnabled(user: User): Boolean = permissions?.any { user.hasPermission(it) } ?: false

    // With a club name the resource gets date, club and time. Without one it gets time then date,
    // so the argument order differs between the two strings.
    val secondaryInformation get() : StringWithResource = if (_clubName != null) {
        StringWithResource(R.string.filtered_workout_item_sub_label, formattedDate, _clubName, formattedTime)
    } else StringWithResource(R.string.filtered_workout_item_sub_label_2_elements, formattedTime, formattedDate)
    // Passes the nullable duration through unchanged, so a missing duration stays null.
    override val durationInMinutes: Int? get() = duration

    enum class ActivityEventType {
        Cancelled,
        ScheduledPastClass,
        PastClass,
        ScheduledClassWaitlist,
        FutureClassWaitlist,
        ScheduledUserReservation,
        FutureReservation,
        FutureClass,
        AddedClass,
    }

    // isVirtualClass and isLiveClass compare clubNumber against these values.
    object ClubNumbers {
        const val VirtualClassesID = 300
        const val VirtualGroupTraining = 998
        const val Live = 999
    }
}
