/*
 * Reservation status of a class card. Four states carry details text, and NotAvailable also has an
 * optional color resource. Reserved, CheckedIn and Invalid are singletons with empty details.
 */
package com.melrara.android.classes.list

sealed class ReservationState(val details: String) {
    class AvailableForReservation(details: String) : ReservationState(details)
    class AvailableToJoinWaitlist(details: String) : ReservationState(details)
    class OnWaitlist(details: String) : ReservationState(details)
    class NotAvailable(details: String, val textColor: Int? = null) :
        ReservationState(details)

    object Reserved : ReservationState("")
    object CheckedIn : ReservationState("")
    object Invalid : ReservationState("")
}
