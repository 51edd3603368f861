/*
 * Reports authentication milestones on top of Analytics and keeps the user identity that the base
 * class attaches to events. identify saves the user and its email hash to PreferencesManager,
 * which track and screen later read. It sends a Segment identify only when storeFetchUserFields
 * has stored traits beforehand. reset clears those traits, so they must be stored again before the
 * next identify reaches Segment.
 */
package com.melrara.android.analytics

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.model.User
import com.melrara.android.utils.Logger

/**
 * Analytics for sign-in, login and registration.
 */
object AuthAnalytics : Analytics() {

    const val TAG = "AuthAnalytics"
    /**
     * Null until storeFetchUserFields gets a non-empty map, and again after reset; while null,
     * identify skips Segment.
     */
    private var traits: Traits? = null

    //region tracking: user identification & crashlytics user
    fun onSessionChecked(user: User) {
        identify(user)
        setCrashlyticsUser(user)
    }

    fun onAccountCreated(user: User) {
        identify(user)
        // identify runs first so the new user's email hash is already saved when track reads it.
        track(
            "Account Created",
            user.getSegmentProperties()
        )
        setCrashlyticsUser(user)
    }

    fun onLoginSucceed(user: User) {
        identify(user)
        setCrashlyticsUser(user)
    }
    //endregion

    //region tracking: signin
    fun onSingInStarted() {
        track("signin_start")
    }

    fun onSingInCompleted(isMy24User: Boolean) {
        val properties = Properties().putValue("is_using_my24", isMy24User)
        track("signin_complete", properties)
    }

    fun onSignInCreateMy24() {
        track("signin_create_my24")
    }

    fun onSignInValidateMembership() {
        track("signin_validate_membership")
    }

    fun onSignInEmailPassword() {
        track("signin_emailpassword")
    }

    fun onSignInClubInfo() {
        track("signin_clubinfo")
    }

    fun onSignInUpdateInfo() {
        track("signin_updateinfo")
    }
    //endregion

    //region tracking: login, password_reset, register
    fun onLoginScreen(loginMethod: String) {
        val properties = Properties().putValue("signInMethod", loginMethod)
        screen("Login", properties)
    }

    fun onResetPasswordScreen() {
        screen("Reset_password")
    }

    fun onRegisterScreen(registerMethod: String) {
        val properties = Properties().putValue("signInMethod", registerMethod)
        screen("Register", properties)
    }
    //endregion

    //region tracking: profile_setup, registration_complete
    fun onProfileSetUpScreen(stepName: String) {
        val property = Properties().putValue("registrationStepName", stepName)

        screen("profile_setup", property)
    }

    fun onRegistrationCompleted(user: User?) {
        // A null user only produces a report inside identify; the event and screen are still sent.
        identify(user)
        track("Registration Complete")
        screen("registration_complete")
    }
    //endregion

    fun reset(context: Context) {
        traits = null
        com.segment.analytics.Analytics.with(context).reset()
    }

    private fun identify(user: User?) {
        // Without an application instance nothing is saved, sent or reported.
        YTApplication.getInstance()?.let {
            if (user != null) {
                if (user.id == null) {
                    Logger.report(TAG, "User id is null on identify call", null)
                } else {
                    // Saving happens whether or not traits exist, so the stored user and email
                    // hash stay current even when Segment is not told.
                    saveUserData(user)

                    traits?.let { traits ->
                        com.segment.analytics.Analytics.with(it).identify(user.id, traits, null)
                    }
                    PreferencesManager.saveEmailHash(user.emailHash)
                }
            } else {
                Logger.report(TAG, "User is null on identify call", null)
            }
        }
    }

    fun setCrashlyticsUser(user: User) {
        user.id?.let { FirebaseCrashlytics.getInstance().setUserId(it) }
    }

    private fun saveUserData(user: User) {
        PreferencesManager.saveLoggedInUser(user)
    }

    fun storeFetchUserFields(userFields: Map<*, *>) {
        // An empty map leaves earlier traits in place; keys go through toString, so a null key is
        // stored as "null".
        if (userFields.isNotEmpty()) {
            traits = Traits()
            userFields.keys.forEach { field ->
                val key = field.toString()
                traits?.putValue(key, userFields[field])
            }
        }
    }
}
