/*
 * Declares the callbacks UpdateContactInfoPresenter uses to drive the contact-update dialog:
 * progress, success and the different error cases.
 */
package com.melrara.android.auth.login.reminder

import com.melrara.android.controller.BasePresentation

interface UpdateContactInfoPresentation : BasePresentation {
    fun showUpdateNonSpecificError(error: String?)
    fun showProgress()
    fun hideProgress()
    fun onUserSuccessfullyUpdated(userEmail: String, userPhone: String)
    fun showEmailAlreadyTakenError(error: String)
    fun showSpecificError(title: String?, message: String?)
    fun showEmailError(message: String?)
}
