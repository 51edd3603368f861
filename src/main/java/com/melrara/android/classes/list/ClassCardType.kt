/*
 * Card states a class can take, with reservable and schedulable cards carrying the data that
 * drives their actions.
 */
package com.melrara.android.classes.list

sealed class ClassCardType {
    object Cancelled : ClassCardType()

    data class Past(
        val isLogged: Boolean,
        val isCTAVisible: Boolean
    ) : ClassCardType()

    data class Reservable(
        val state: ReservationState
    ) : ClassCardType()

    data class Schedulable(
        val isScheduled: Boolean
    ) : ClassCardType()
}
