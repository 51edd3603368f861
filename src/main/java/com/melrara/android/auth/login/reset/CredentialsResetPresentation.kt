/*
 * Lists the view operations a presenter can call on the credential reset screen: texts, input
 * errors, alerts, progress, and the submit button's enabled state.
 */
package com.melrara.android.auth.login.reset

import com.melrara.android.controller.BasePresentation

interface CredentialsResetPresentation : BasePresentation {
    fun showTitle(title: CharSequence)
    fun showSubTitle(subtitle: CharSequence)
    fun showEmptyEmailError()
    fun showInvalidEmailError()
    fun hideEmailError()
    fun showError(message: String?)
    fun hideProgress()
    fun showProgress()
    fun showSuccessMessage(title: String?, message: String?)
    fun setButtonState(isEnable: Boolean)
}
