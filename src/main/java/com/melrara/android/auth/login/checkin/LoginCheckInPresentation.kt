/*
 * Declares the callbacks the check-in presenter uses to drive its view: progress, field errors,
 * birthday picking, the last-name prompt, button state and the login outcome.
 */
package com.melrara.android.auth.login.checkin

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.User

interface LoginCheckInPresentation : BasePresentation {

	fun showProgress(show: Boolean)

	fun showEmptyDobError()

	fun showEmptyCheckInError()

	fun hideInvalidDobError()

	fun hideInvalidMemberCodeError()

	fun showShortCheckInWarning()

	fun showDateDialog(year: Int, month: Int, day: Int)

	fun showBirthday(date: String)

	fun setTitle(title: String)

	fun setButtonText(textRes: Int)

	fun showLastNamePrompt(title: String?, message: String?)

	fun setEmailTextsStyle(style: Int)

	fun setButtonState(isEnabled: Boolean)

	fun onLoginSuccess(user: User)

	fun onInvalidNextAction()

	/**
	 * Both default to null, so a caller may omit either text.
	 */
	fun showError(title: String? = null, message: String? = null)
}
