/*
 * Turns a GroupClass into a ClassCard for the class timeline, deriving its display strings, type
 * tag and a card type that selects which actions the card offers. getClassCardType picks the card
 * type, and reservable classes get a ReservationState from the class's own reservation enum, with
 * labels built here.
 */
package com.melrara.android.classes.list

import com.melrara.android.model.classes.GroupClass
import org.joda.time.DateTime
import com.melrara.android.model.instructor.SimpleInstructor
import java.util.Locale

data class ClassCard(
    val isLoading: Boolean = false,
    val duration: String,
    val instructor: String,
    val location: String,
    val tag: ClassTypeTag,
    val name: String,
    val showInfoIcon: Boolean,
    val id: Long,
    override val startInt: Long,
    val startDateTime: DateTime,
    val type: ClassCardType,
    override val cardTimeHeader: TimelineCardTimeHeader,
    val groupClass: GroupClass,
    val isInstructorUpcomingClassMode: Boolean = false
) : TimelineCard

/**
 * Only the first instructor is shown, and the info icon is hidden once the class is in the past.
 */
fun GroupClass.toClassCard(
    isLoading: Boolean = false,
    isInstructorUpcomingClassMode: Boolean = false
): ClassCard {
    return ClassCard(
        id = id,
        startInt = startInt,
        startDateTime = startDateTime,
        cardTimeHeader = TimelineCardTimeHeader(formattedTime),
        type = getClassCardType(this),
        tag = classType.toClassTypeTag(),
        name = name,
        duration = durationText,
        instructor = this.instructors.firstOrNull().withShortenLastName(),
        location = clubFullName,
        showInfoIcon = !this.isInThePast,
        groupClass = this,
        isLoading = isLoading,
        isInstructorUpcomingClassMode = isInstructorUpcomingClassMode
    )
}

/**
 * Virtual and group training match exact, case-sensitive strings, while studio matches "Studio" or
 * "gx24" in any case; anything else becomes Unknown with its text uppercased in the default
 * locale, and null stays null.
 */
fun String?.toClassTypeTag(): ClassTypeTag = when {
    isVirtualClass() -> ClassTypeTag.Virtual
    isGroupTraining() -> ClassTypeTag.GroupTraining
    isStudio() -> ClassTypeTag.Studio
    else -> ClassTypeTag.Unknown(this?.uppercase(Locale.getDefault()))
}

/**
 * Order matters: a cancelled past class shows as Cancelled, and a virtual class stays Schedulable
 * even if it requires reservation. Past cards show their action only when no reservation was
 * required.
 */
private fun getClassCardType(gc: GroupClass): ClassCardType = when {
    gc.isClassCancelled -> ClassCardType.Cancelled
    gc.isInThePast -> ClassCardType.Past(gc.userScheduled, !gc.reservationRequired)
    gc.classType.isVirtualClass() -> ClassCardType.Schedulable(gc.userScheduled)
    gc.reservationRequired -> ClassCardType.Reservable(gc.getCardReservationState())
    else -> ClassCardType.Schedulable(gc.userScheduled)
}

/**
 * For OPEN, 7 spots gives "(7 left)", while 11 or more, or null, gives an empty label.
 */
private fun GroupClass.getCardReservationState(): ReservationState = when (reservationState) {
    GroupClass.ReservationState.INVALID -> ReservationState.Invalid
    GroupClass.ReservationState.NOT_AVAILABLE -> ReservationState.NotAvailable(reservationStatusMessage, statusColorOrRed)
    GroupClass.ReservationState.CHECKED_IN -> ReservationState.CheckedIn
    GroupClass.ReservationState.RESERVED -> ReservationState.Reserved
    // Unlike NOT_AVAILABLE, this state passes no status colour.
    GroupClass.ReservationState.NOT_YET_OPEN -> ReservationState.NotAvailable("accepting reservations on $reservationStartsOnDateFormatted")
    // The remaining spot count is only shown when fewer than 11 spots are left
    GroupClass.ReservationState.OPEN -> ReservationState.AvailableForReservation(
        availableSpots
            ?.takeIf { it < 11 }
            ?.let { "($it left)" }
            ?: ""
    )
    // A non-null waitlist entry means the user is already waitlisted and gets an empty label;
    // otherwise the card offers to join with "Class full".
    GroupClass.ReservationState.WAIT_LIST -> waitListEntryID?.takeIf { it != null }
        ?.let { ReservationState.OnWaitlist("") }
        ?: ReservationState.AvailableToJoinWaitlist("Class full")
}

private fun String?.isVirtualClass() = this?.let { it == "Virtual Class" } ?: false
private fun String?.isGroupTraining() = this?.let { it == "Group Training" } ?: false
/**
 * equals on a null receiver yields false, so null is never a studio.
 */
private fun String?.isStudio() = this.equals("Studio", ignoreCase = true) || this.equals("gx24", ignoreCase = true)
/**
 * Returns fullName unchanged, or an empty string when there is no instructor.
 */
fun SimpleInstructor?.withShortenLastName() = this?.fullName ?: ""
