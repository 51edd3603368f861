@file:JvmName("DisclaimerConsentViewModelKt")

package com.melrara.android.app.ui.consent

import com.melrara.android.R
import com.melrara.android.utils.remoteconfig.model.PhotoDisclaimerInfo

/**
 * Title, terms and footnote are copied as given; CTA labels are fixed string resources, not remote
 * config.
 */
internal fun PhotoDisclaimerInfo.toScreenData(): PhotoDisclaimerScreenData {
    return PhotoDisclaimerScreenData(
        title = title,
        terms = terms,
        footnote = footnote,
        consentCta = R.string.disclaimer_consent_cta,
        doNotConsentCta = R.string.disclaimer_consent_do_not_consent_cta,
    )
}
