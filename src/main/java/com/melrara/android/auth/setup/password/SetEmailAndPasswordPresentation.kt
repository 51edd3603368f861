/*
 * Defines the view contract that SetEmailAndPasswordFragment implements and hands to
 * SetEmailAndPasswordPresenter: progress display, email and password field errors, error dialogs
 * and a success callback carrying the updated User.
 */
package com.melrara.android.auth.setup.password

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.User

interface SetEmailAndPasswordPresentation: BasePresentation {
    fun showProgress()
    fun showInvalidUsernameError(error: String?)
    fun hideInvalidUsernameError()
    fun showEmptyUsernameError()
    fun showEmptyPasswordError()
    fun showInvalidPasswordError()
    fun hideInvalidPasswordError()
    fun onUserSuccessfullyUpdated(user: User)
    fun hideProgress()
    fun showErrorDialog(body: String?)
    fun showSpecificError(title: String?, message: String?)
    fun showGenericError()
}
