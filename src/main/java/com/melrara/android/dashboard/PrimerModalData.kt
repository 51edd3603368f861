package com.melrara.android.dashboard

import androidx.annotation.DrawableRes
import com.melrara.android.R
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.utils.remoteconfig.model.BasePrimerConfiguration

/**
 * The permission primers. Their texts, switch and reminder interval come from the remote config
 * entry named by [parameter]; the name is the key prefix PreferencesManager stores their state
 * under.
 */
enum class PrimerModalData(
    private val parameter: RemoteConfigParameter,
    @DrawableRes val icon: Int = 0
) {
    PUSH(RemoteConfigParameter.NOTIFICATION_PRIMER_INFO),
    CALENDAR(RemoteConfigParameter.CALENDAR_PRIMER_MODAL),
    GEO(RemoteConfigParameter.LOCATION_PRIMER_INFO),
    GOOGLEFIT(RemoteConfigParameter.HEALTHKIT_PRIMER_INFO, R.drawable.google_fit_primer),
    SSO_MODAL(RemoteConfigParameter.SSO_LOGOUT_MODAL);

    val basePrimerConfiguration: BasePrimerConfiguration?
        get() = FirebaseRemoteConfigAccessor.getRemoteConfiguration(parameter)

    val enabled: Boolean?
        get() = basePrimerConfiguration?.enabled

    /** Seconds before a primer answered "not now" may show again. */
    val reminderIntervalTime: Int
        get() = basePrimerConfiguration?.reminderIntervalSeconds ?: 0

    val positiveText: String?
        get() = basePrimerConfiguration?.okButtonText

    val negativeText: String?
        get() = basePrimerConfiguration?.cancelButtonText

    val description: String?
        get() = basePrimerConfiguration?.titleText
}
