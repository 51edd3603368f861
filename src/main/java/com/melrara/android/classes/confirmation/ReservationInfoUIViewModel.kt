/*
 * Collects the optional display texts for a reservation, plus waitlist and class-specific details.
 * Every field defaults to null except showShareIcon, which callers must always pass.
 */
package com.melrara.android.classes.confirmation

import com.melrara.android.plans.ui.StringWithResource

data class ReservationInfoUIViewModel(
    val title: StringWithResource? = null,
    val waitlistPositionInfo: WaitlistPositionInfo? = null,
    val subtitle: StringWithResource? = null,
    val description: StringWithResource? = null,
    val time: StringWithResource? = null,
    val date: StringWithResource? = null,
    val classSpecificInfo: ClassSpecificInfo? = null,
    val atPlace: StringWithResource? = null,
    val address: StringWithResource? = null,
    val showShareIcon: Boolean
)
