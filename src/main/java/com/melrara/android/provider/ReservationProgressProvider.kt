/*
 * Shows a reservation progress dialog of a given type and hides it again.
 */
package com.melrara.android.provider

import com.melrara.android.classes.ReservationProgressDialog

interface ReservationProgressProvider {

    fun showReservationProgress(type: ReservationProgressDialog.Type)

    fun hideReservationProgress()
}
