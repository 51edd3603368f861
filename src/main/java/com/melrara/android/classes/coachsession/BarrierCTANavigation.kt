/*
 * Closed set of navigation targets that a barrier call-to-action can lead to.
 */
package com.melrara.android.classes.coachsession

sealed class BarrierCTANavigation {
    data class SeeCoachProfile(val coachId: Long) : BarrierCTANavigation()
    data object SeeCoaches : BarrierCTANavigation()
    data object GoToHome : BarrierCTANavigation()
}
