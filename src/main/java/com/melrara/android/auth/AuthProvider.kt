/*
 * Declares the callbacks the sign-in, registration and profile-setup screens use to ask their host
 * to move on; it holds no state, so each implementer decides which screen follows each call.
 */
package com.melrara.android.auth

import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.NextAction
import com.melrara.android.model.user.GuestUser

/**
 * Navigation of the sign-in, registration and profile-setup flow. The screens reach it by casting
 * their hosting activity (AuthActivity).
 */
interface AuthProvider {
    fun onStartLogin()
    fun onStartCheckInLogin()
    fun onStartRegistration()
    fun onStartGuestPassLogin()
    fun onNavigateUpToRegisterScreen()
    /**
     * Two overloads: one takes the next step the login answered with, the other takes the
     * signed-in user.
     */
    fun onLoginSuccess(nextAction: NextAction)
    fun onLoginSuccess(user: User)
    fun onGuestPassLoginSuccess(guestUser: GuestUser?)
    fun onUpdateSuccess(user: User)
    fun onCreateAccountSuccess(user: User)
    fun onForgotUsername()
    fun onForgotPassword()
    fun onForgotMemberNumber()
    fun onMakeProfile(user: User)
    fun showProfileScreen(screen: AuthenticationScreen)
    /**
     * The screen may be null here and in onBackProfileScreen, unlike in showProfileScreen.
     */
    fun onProfileScreenComplete(screen: AuthenticationScreen?)
    fun onBackProfileScreen(screen: AuthenticationScreen?)
    fun showWelcomeScreen()
    fun showRegistrationEndAnimation()
}
