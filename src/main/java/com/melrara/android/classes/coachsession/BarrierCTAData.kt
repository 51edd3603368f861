/*
 * Pairs a call-to-action label with the navigation it triggers.
 */
package com.melrara.android.classes.coachsession

data class BarrierCTAData(
    val ctaText: String,
    val navigationAction: BarrierCTANavigation
)
