/*
 * View side of email login: the implementer shows or hides progress, receives the logged-in User,
 * displays errors and toggles the showLoginWithDobCta link.
 */
package com.melrara.android.auth.login.email

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.User

interface LoginEmailPresentation : BasePresentation {
    fun showProgress()
    fun hideProgress()
    fun onSuccessfulLogin(user: User)
    fun showSpecificError(title: String?, message: String?)
    fun showGenericError()
    fun showLoginWithDobCta(show: Boolean)
}
