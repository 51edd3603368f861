/*
 * Immutable top-bar state: filter bar visibility, coach and club filter labels, an optional info
 * card and scheduled session.
 */
package com.melrara.android.classes.coachsession

data class TopBarUIViewModel(
    val filterBarVisible: Boolean = true,
    val coachFilterLabel: String?,
    val clubFilterLabel: String?,
    val infoCardData: CCSInfoCardUI? = null,
    val scheduledCCS: ScheduledCCSInfo? = null
)
