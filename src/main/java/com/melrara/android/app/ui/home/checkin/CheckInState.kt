/*
 * Enumerates check-in availability: enabled, or one of three disabling reasons.
 */
package com.melrara.android.app.ui.home.checkin

enum class CheckInState {
    Enabled,
    DisabledMissingProfilePicture,
    DisabledExpiredMembership,
    DisabledConsentNotGranted
}
