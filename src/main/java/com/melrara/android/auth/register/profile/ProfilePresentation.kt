/*
 * Lists the UI operations ProfilePresenter can call on the profile screen: continue/skip button
 * state, step progress bar, loading dialog, errors, keyboard, permission prompts, and opening the
 * picture-upload view.
 */
package com.melrara.android.auth.register.profile

import android.view.View
import com.melrara.android.controller.BasePresentation

interface ProfilePresentation : BasePresentation {
    fun getViewContainer(): View?
    fun showContinueButtonText(text: String)
    fun disableContinueButton()
    fun enableContinueButton()
    fun hideContinueButton()
    fun showSkipButtonText(text: String)
    fun showSkipButton()
    fun hideSkipButton()
    fun showProgressBar()
    fun hideProgressBar()
    fun setProgressBar(progress: Int, steps: Int)
    fun showProgress(show: Boolean)
    /**
     * There are two overloads: one takes a string resource id and the other a message that may be
     * null.
     */
    fun showError(message: Int)
    fun showError(message: String?)
    fun hideKeyboard()
    fun showProfilePictureFragment(): UploadProfileImageView

    fun askForNotificationPermission()
    fun askForGFitPermission()
}
