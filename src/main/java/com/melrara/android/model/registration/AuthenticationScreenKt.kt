@file:JvmName("AuthenticationScreenKt")

package com.melrara.android.model.registration

/**
 * Defined on a nullable receiver, so a null screen gives false instead of throwing.
 */
val AuthenticationScreen?.isProfilePhoto: Boolean
    get() = this?.screenType == ScreenType.PROFILE_PHOTO

/**
 * Matches the exact ident; any other casing or spelling gives false.
 */
val AuthenticationScreen?.isNotificationPrimer: Boolean
    get() = this?.ident == "notification_primer"

val AuthenticationScreen?.isGoogleFitPrimer: Boolean
    get() = this?.ident == "android_health_primer"
