/*
 * Defines the callbacks the membership validation presenter uses to drive its screen: navigation
 * after success, the birthday picker and display, progress, and the error alerts.
 */
package com.melrara.android.auth.setup.validate.membership

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.User

interface ValidateYourMembershipPresentation : BasePresentation {
    fun updateUserAndNavigateToConfirmInformationScreen(user: User)
    fun showDateDialog(year: Int, month: Int, day: Int)
    fun showBirthday(date: String)
    fun showProgress()
    fun dismissProgress()
    fun showLoginError()
    fun showSpecificError(title: String?, message: String?)
}
