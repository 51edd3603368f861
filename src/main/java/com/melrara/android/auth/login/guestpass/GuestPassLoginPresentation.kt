/*
 * Callbacks the guest pass presenter uses to drive the screen: progress, a signed-in GuestUser, or
 * a generic or titled error.
 */
package com.melrara.android.auth.login.guestpass

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.user.GuestUser

interface GuestPassLoginPresentation : BasePresentation {
    fun showProgress()

    fun hideProgress()

    fun onSuccessfulLogin(user: GuestUser)

    fun showGenericError()

    fun showSpecificError(title: String?, message: String?)
}
