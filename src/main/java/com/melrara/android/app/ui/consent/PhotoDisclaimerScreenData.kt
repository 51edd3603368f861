/*
 * Immutable state for the disclaimer dialog: remote config text, string resource IDs for both
 * buttons, and a loading flag changed via copy.
 */
package com.melrara.android.app.ui.consent

import androidx.annotation.StringRes
import com.melrara.android.utils.remoteconfig.model.Term

data class PhotoDisclaimerScreenData(
    val title: String? = null,
    val terms: List<Term>? = null,
    val footnote: String? = null,
    @param:StringRes val consentCta: Int,
    @param:StringRes val doNotConsentCta: Int,
    val isLoading: Boolean = false,
)
