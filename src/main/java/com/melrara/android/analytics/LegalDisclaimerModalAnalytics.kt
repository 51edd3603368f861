/*
 * Sends photo-consent screen and button events that all share one source property. setSource must
 * run before any event method, because reading the uninitialized lateinit field throws. Each later
 * call reuses that same map until setSource replaces it.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties

object LegalDisclaimerModalAnalytics : Analytics() {
    private lateinit var properties: Properties

    object EventPropertyKeys {
        const val Source = "Source"
    }

    object EventPropertyValues {
        const val RegistrationFlow = "registration"
        const val CheckInModal = "checkin"
        const val ChangeProfilePicture = "account"
    }

    fun setSource(source: String) {
        properties = Properties().putValue(EventPropertyKeys.Source, source)
    }

    fun onDisclaimerConsentScreenLoaded() {
        screen("Photo Disclaimer Loaded", properties)
    }

    fun onDoNotConsentCtaClicked() {
        track("Photo Consent Denied", properties)
    }

    fun onConsentCtaClicked() {
        track("Photo Consent Granted", properties)
    }
}
