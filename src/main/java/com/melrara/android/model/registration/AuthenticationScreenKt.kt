@file:JvmName("AuthenticationScreenKt")

package com.melrara.android.model.registration

/**
 * Takes a nullable screen, so a null screen gives false instead of throwing.
 */
fun isProfilePhoto(screen: AuthenticationScreen?): Boolean =
    screen?.screenType == ScreenType.PROFILE_PHOTO

/**
 * Matches the exact ident; any other casing or spelling gives false.
 */
fun isNotificationPrimer(screen: AuthenticationScreen?): Boolean =
    screen?.ident == "notification_primer"

fun isGoogleFitPrimer(screen: AuthenticationScreen?): Boolean =
    screen?.ident == "android_health_primer"
