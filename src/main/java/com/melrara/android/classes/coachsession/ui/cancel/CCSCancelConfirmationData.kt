/*
 * Holds the cancel confirmation's call-to-action state. By default the button is enabled, not
 * loading, and uses the done string.
 */
package com.melrara.android.classes.coachsession.ui.cancel

import androidx.annotation.StringRes
import com.melrara.android.R

data class CCSCancelConfirmationData(
    val isCtaEnabled: Boolean = true,
    @StringRes val ctaText: Int = R.string.done,
    val isLoading: Boolean = false,
)
