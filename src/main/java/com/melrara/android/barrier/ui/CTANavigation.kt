package com.melrara.android.barrier.ui

/**
 * Navigation target for CTA buttons
 */
sealed class CTANavigation {
    /** Navigate to make purchase flow */
    data class MakePurchase(val subscriptionId: String) : CTANavigation()

    /** Navigate to Club Finder */
    data object OpenClubFinder : CTANavigation()

    /** Navigate to CCS Schedule */
    data object OpenCCSSchedule : CTANavigation()

    /** Navigate to class details */
    data class OpenClassDetails(val classId: String) : CTANavigation()

    /** Open URL */
    data class OpenUrl(val url: String) : CTANavigation()

    /** Route to deeplink */
    data class RouteDeeplink(val url: String) : CTANavigation()
}
