package com.melrara.android.classes.detail

import com.melrara.android.R
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.ui.details.DetailsProperty

/**
 * Builds the club from the class's own fields; clubAddress becomes the formatted address.
 */
fun GroupClass.getClub(): ExtendedClub {
    return ExtendedClub(
        id = clubId,
        _name = _clubName,
        addressLat = lat,
        addressLon = lng,
        fullAddress = clubAddress
    )
}

/**
 * True if either the address or the phone has visible text. clubPhone may be null, clubAddress may
 * not.
 */
fun GroupClass.hasClubInfo(): Boolean {
    return clubAddress.isNotBlank() || !clubPhone.isNullOrBlank()
}

/**
 * Cancelled always shows a cancelled badge. Past, added and future classes show no availability.
 * Every other event type falls through to spot availability.
 */
fun GroupClass.getClassAvailabilityProperty(): DetailsProperty? {
    return when(activityEventType) {
        GroupClass.ActivityEventType.Cancelled -> DetailsProperty(
            description = "CLASS CANCELLED",
            iconRes = R.drawable.ic_event_busy,
            descriptionColor = R.color.brand_light_red
        )
        GroupClass.ActivityEventType.ScheduledPastClass, GroupClass.ActivityEventType.PastClass -> null
        GroupClass.ActivityEventType.AddedClass, GroupClass.ActivityEventType.FutureClass -> null
        else -> this.getSpotsAvailabilityProperty()
    }
}

private fun GroupClass.getSpotsAvailabilityProperty(): DetailsProperty? {
    return when {
        // Checked first, so a not-yet-open class shows its opening date even when it is full.
        this.reservationState == GroupClass.ReservationState.NOT_YET_OPEN -> {
            DetailsProperty(
                description = "ACCEPTING RESERVATION ON ${reservationStartsOnDateFormatted}",
                iconRes = R.drawable.ic_event_upcoming,
                descriptionColorAttr = R.attr.colorOnSurface
            )
        }
        // Waitlist event types go to CLASS FULL even if isClassFull is false.
        !isClassFull && this.activityEventType != GroupClass.ActivityEventType.ScheduledClassWaitlist &&
                this.activityEventType != GroupClass.ActivityEventType.FutureClassWaitlist -> {
            val freeSpots = this.availableSpots
            // Needs open reservations and at least one free spot. Otherwise the reservation status
            // message is shown uppercased, or nothing when there is none.
            if (reservationState == GroupClass.ReservationState.OPEN && freeSpots != null && freeSpots > 0) {
                DetailsProperty(
                    description = "SPOTS AVAILABLE",
                    iconRes = R.drawable.ic_event_available,
                    descriptionColor = R.color.brand_light_green
                )
            } else {
                _reservationStatusMessage?.let {
                    DetailsProperty(
                        description = it.uppercase(),
                        iconRes = R.drawable.ic_event_upcoming,
                        descriptionColorAttr = R.attr.colorOnSurface
                    )
                }
            }
        }
        else -> {
            DetailsProperty(
                description = "CLASS FULL",
                iconRes = R.drawable.ic_event_busy,
                descriptionColor = R.color.brand_light_orange
            )
        }
    }
}
